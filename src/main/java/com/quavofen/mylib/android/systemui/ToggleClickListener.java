/*
 * Click handler for the toggle view that flips the controller's current mode between shown and
 * hidden through SystemUiMode.toggle.
 */
package com.quavofen.mylib.android.systemui;

import android.view.View;

import com.quavofen.mylib.android.AppUtils;

class ToggleClickListener implements View.OnClickListener {
	final SystemUiController controller;

	ToggleClickListener(SystemUiController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logDebug(SystemUiController.DbgTag, "");
		this.controller.getMode().toggle();
	}
}
