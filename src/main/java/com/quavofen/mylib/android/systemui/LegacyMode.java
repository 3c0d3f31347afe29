/*
 * Mode for devices below API 11: showing and hiding only toggle the window's fullscreen flag, then
 * notify the listener and record the new state.
 */
package com.quavofen.mylib.android.systemui;

import android.app.Activity;
import android.view.View;

import com.quavofen.mylib.android.AppUtils;

public class LegacyMode extends SystemUiMode {

	protected LegacyMode(Activity activity, View toggleView) {
		super(activity, toggleView);
	}

	@Override
	public void attach() {
		// no-op
	}

	@Override
	public void hide() {
		// Hiding is skipped while disabled; show() has no such check.
		if (!isEnabled()) {
			return;
		}
		AppUtils.logDebug(SystemUiController.DbgTag, "");
		setFullscreen(true);
		this.listener.onVisibilityChanged(false);
		setVisible(false);
	}

	@Override
	public void show() {
		AppUtils.logDebug(SystemUiController.DbgTag, "");
		setFullscreen(false);
		this.listener.onVisibilityChanged(true);
		setVisible(true);
	}
}
