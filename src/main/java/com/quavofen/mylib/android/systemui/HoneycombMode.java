/*
 * Mode for API 11 and later that hides the status bar, action bar and navigation bar together, and
 * relies on the system's visibility callback to restore them.
 */
package com.quavofen.mylib.android.systemui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.quavofen.mylib.android.AppUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HoneycombMode extends LegacyMode {

	protected HoneycombMode(Activity activity, View toggleView) {
		super(activity, toggleView);
	}

	private View.OnSystemUiVisibilityChangeListener visibilityListener =
			new HoneycombVisibilityListener(this);

	@Override
	public void attach() {
		AppUtils.logDebug(SystemUiController.DbgTag, "");
		this.view.setOnSystemUiVisibilityChangeListener(this.visibilityListener);
	}

	@Override
	public void hide() {
		if (!isEnabled()) {
			return;
		}
		AppUtils.logDebug(SystemUiController.DbgTag, "");
		setFullscreen(true);
		setActionBarVisible(false);
		setNavigationHidden(true);
		this.listener.onVisibilityChanged(false);
		setVisible(false);
	}

	@Override
	public void show() {
		AppUtils.logDebug(SystemUiController.DbgTag, "");
		// Only clears the view's system UI flags; restoring fullscreen, the action bar and the
		// visible state happens in HoneycombVisibilityListener once the system reports VISIBLE.
		clearSystemUiFlags();
	}

}
