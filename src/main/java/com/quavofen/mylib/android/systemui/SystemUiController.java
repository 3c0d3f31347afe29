/*
 * Wires a toggle view, a content view and an activity to a SystemUiMode chosen for the running API
 * level. Clicks on the toggle view flip the mode. Every visibility change goes through
 * ViewVisibilityListener, which broadcasts the configured action, slides or hides the content view
 * and, when shown, schedules an automatic hide. That hide is a single HideTask posted on a
 * Handler, so a new schedule replaces any pending one.
 */
package com.quavofen.mylib.android.systemui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.quavofen.mylib.android.AppUtils;

public class SystemUiController {
	final static String DbgTag = "SystemUI";

	private SystemUiMode mode;

	private Activity activity;

	/**
	 * The mode is created before it is attached and given its listener, and the click listener is
	 * installed last so every toggle reaches a fully set up mode.
	 */
	public SystemUiController(Activity activity, View contentView, View toggleView) {
		setActivity(activity);
		setMode(SystemUiMode.create(activity, toggleView));
		getMode().attach();
		getMode().setListener(new ViewVisibilityListener(contentView, toggleView));
		toggleView.setOnClickListener(new ToggleClickListener(this));
	}

	private Handler handler = new Handler();
	private int hideDelayMs = 3 * 1000;
	private Runnable hideTask = new HideTask(this);

	public void scheduleHide(int msDelay) {
		postHide(msDelay, true);
	}

	public void postHide(int msDelay, boolean remove) {
		if (!getMode().isEnabled()) {
			return;
		}
		AppUtils.logDebug(DbgTag, "delay=" + msDelay);
		// Removing first keeps at most one pending hide: scheduleHide(3000) at t=0 and again at
		// t=1000 hides at t=4000.
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, msDelay);
	}

	private Activity getActivity() {
		return activity;
	}

	private void setActivity(Activity activity) {
		this.activity = activity;
	}

	private int getHideDelay() {
		return hideDelayMs;
	}

	public void setEnabled(boolean enable) {
		getMode().setEnabled(enable);
	}

	// *********************************
	// Actions
	// *********************************

	public void show() {
		getMode().hide();
	}

	public void hide() {
		getMode().show();
	}

	// *********************************
	// Extra Actions
	// *********************************

	private String visibleAction;
	private String hiddenAction;

	public String getVisibleAction() {
		return visibleAction;
	}

	public String getHiddenAction() {
		return hiddenAction;
	}

	/**
	 * Also passed to the mode as its show action, which HoneycombVisibilityListener broadcasts
	 * with the raw visibility flags.
	 */
	public void setVisibleAction(String action) {
		visibleAction = action;
		if (getMode() != null) {
			getMode().setShowAction(action);
		}
	}

	/**
	 * Also passed to the mode as its hide action, which toggle() broadcasts with the new visible
	 * state.
	 */
	public void setHiddenAction(String action) {
		hiddenAction = action;
		if (getMode() != null) {
			getMode().setHideAction(action);
		}
	}

	// *********************************
	// SystemUiMode
	// *********************************

	final SystemUiMode getMode() {
		return mode;
	}

	private void setMode(SystemUiMode mode) {
		this.mode = mode;
	}

	class ViewVisibilityListener implements SystemUiMode.VisibilityListener {
		private View contentView;
		private View toggleView;

		private int slideDuration;
		private int slideHeight;

		public ViewVisibilityListener(View contentView, View toggleView) {
			this.contentView = contentView;
			this.toggleView = toggleView;
		}

		@Override
		@TargetApi(13)
		public synchronized void onVisibilityChanged(boolean visible) {
			AppUtils.logDebug(DbgTag, "visible=" + visible + " start...");
			String action = visible ? getVisibleAction() : getHiddenAction();
			if (action != null) {
				getActivity().sendBroadcast(new Intent(action));
			}
			if (Build.VERSION.SDK_INT >= 13) {
				// Measured lazily because the height is 0 until layout, and a 0 result is retried
				// on the next call; a 120 px tall view slides down 120 px when hidden.
				if (slideHeight == 0) {
					slideHeight = contentView.getHeight();
				}
				if (slideDuration == 0) {
					slideDuration = getActivity().getResources()
							.getInteger(android.R.integer.config_shortAnimTime);
				}
				contentView.animate().translationY(visible ? 0 : slideHeight).setDuration(slideDuration);
				contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
			} else {
				contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
			// Every show starts the auto-hide countdown, 3000 ms by default.
			if (visible) {
				scheduleHide(getHideDelay());
			}
			AppUtils.logDebug(DbgTag, "visible=" + visible + " done.");
		}
	}
}
