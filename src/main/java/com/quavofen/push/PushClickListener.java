/*
 * Click handler for the push image and message that forwards to PushManager.onPushClicked.
 */
package com.quavofen.push;

import android.view.View;

class PushClickListener implements View.OnClickListener {
	final PushManager manager;

	/*package*/PushClickListener(PushManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.onPushClicked();
	}
}
