/*
 * Runnable posted on the controller's handler after a delay; it asks the controller's current mode
 * to hide the system UI.
 */
package com.quavofen.mylib.android.systemui;

import com.quavofen.mylib.android.AppUtils;

class HideTask implements Runnable {
	final SystemUiController controller;

	/*package*/HideTask(SystemUiController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		AppUtils.logDebug(SystemUiController.DbgTag, "start...");
		this.controller.getMode().hide();
		AppUtils.logDebug(SystemUiController.DbgTag, "done.");

	}
}
