/*
 * Receives system UI visibility changes for the toggle view. When a show action is set, it
 * broadcasts each change with the raw flags, and it undoes the hidden state when the system
 * reports VISIBLE.
 */
package com.quavofen.mylib.android.systemui;

import android.content.Intent;
import android.view.View;

import com.quavofen.mylib.android.AppUtils;

class HoneycombVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	final HoneycombMode mode;

	/*package*/HoneycombVisibilityListener(HoneycombMode honeycombMode) {
		super();
		this.mode = honeycombMode;
	}

	@Override
	public synchronized void onSystemUiVisibilityChange(int visibility) {
		AppUtils.logDebug(SystemUiController.DbgTag, "" + visibility);
		String action = this.mode.getShowAction();
		if (action != null) {
			Intent intent = new Intent(action);
			intent.putExtra("IntentKeySystemUiVisibilityChanged", visibility);
			this.mode.getActivity().sendBroadcast(intent);
		}
		// View.VISIBLE is 0, so this runs only when no system UI flags remain set, for example
		// after show() clears them.
		if (visibility == View.VISIBLE) {
			this.mode.setFullscreen(false);
			this.mode.setActionBarVisible(true);
			this.mode.listener.onVisibilityChanged(true);
			this.mode.setVisible(true);
		}
	}
}
