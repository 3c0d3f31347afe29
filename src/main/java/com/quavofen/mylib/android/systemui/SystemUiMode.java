/*
 * Base for the show/hide strategies, holding their shared state: the activity, the toggle view
 * whose system UI flags are set, a visible flag starting true, an enabled flag, a listener that
 * defaults to logging, and the show and hide intent actions. create picks the subclass by API
 * level, and toggle uses the visible flag to call hide or show. Subclasses build their behaviour
 * from the helpers here, which check the API level at run time so they can be called on any
 * device.
 */
package com.quavofen.mylib.android.systemui;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavofen.mylib.android.AppUtils;

public abstract class SystemUiMode {

	/**
	 * Accumulated system UI flags for the toggle view; only the hide-navigation bit is changed
	 * here, and each change is pushed with applyUiFlags.
	 */
	private int uiFlags;

	// *********************************
	// Creation
	// *********************************

	protected SystemUiMode(Activity activity, View toggleView) {
		this.activity = activity;
		this.view = toggleView;
	}

	public static SystemUiMode create(Activity activity, View toggleView) {
		// API 11 and later get HoneycombMode; older devices get the fullscreen-only LegacyMode.
		if (Build.VERSION.SDK_INT >= 11) {
			return new HoneycombMode(activity, toggleView);
		} else {
			return new LegacyMode(activity, toggleView);
		}
	}

	// *********************************
	// Events
	// *********************************

	public abstract void attach();

	public void toggle() {
		AppUtils.logWithCaller("SystemUI");
		boolean visible;
		if (isVisible()) {
			hide();
			visible = false;
		} else {
			show();
			visible = true;
		}
		// The toggle broadcast uses the hide action, carrying true when the UI was just shown and
		// false when it was hidden.
		if (getHideAction() != null) {
			Intent intent = new Intent(getHideAction());
			intent.putExtra("IntentKeySystemUiVisibilityToggle", visible);
			getActivity().sendBroadcast(intent);
		}
	}

	// *********************************
	// Visibility
	// *********************************

	private boolean visible = true;

	private boolean isVisible() {
		return visible;
	}

	protected void setVisible(boolean visible) {
		this.visible = visible;
	}

	public interface VisibilityListener {
		void onVisibilityChanged(boolean visible);
	}

	private static VisibilityListener defaultListener = new DefaultVisibilityListener();

	protected VisibilityListener listener = defaultListener;

	public void setListener(VisibilityListener listener) {
		// Null restores the logging default, so listener is never null and subclasses call it
		// without checks.
		this.listener = listener != null ? listener : defaultListener;
	}

	// *********************************
	// Show/Hide Actions
	// *********************************

	protected abstract void hide();

	public abstract void show();

	// *********************************
	// SystemUi APIs
	// *********************************

	protected Activity activity;

	protected Activity getActivity() {
		return this.activity;
	}

	protected void setFullscreen(boolean fullscreen) {
		Activity activity = getActivity();
		if (activity != null) {
			Window window = activity.getWindow();
			if (window != null) {
				if (fullscreen) {
					// setFlags(value, mask) sets or clears only the FLAG_FULLSCREEN bit and leaves
					// other window flags unchanged; a null activity or window makes this a no-op.
					window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					window.setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			}
		}
	}

	@TargetApi(11)
	protected void setActionBarVisible(boolean visible) {
		if (Build.VERSION.SDK_INT >= 11) {
			// err ends up holding the outcome to log: a null activity, a null action bar, or the
			// show or hide that ran.
			String err = "";
			Activity activity = getActivity();
			if (activity == null) {
				err = "Activity null";
			}
			ActionBar actionBar = null;
			if (activity != null) {
				actionBar = activity.getActionBar();
				if (actionBar == null) {
					err = "ActionBar null";
				}
			}
			if (actionBar != null) {
				if (visible) {
					actionBar.show();
					err = "show";
				} else {
					actionBar.hide();
					err = "hide";
				}
			}
			AppUtils.logDebug(SystemUiController.DbgTag, err);
		} else {
			AppUtils.logDebug(SystemUiController.DbgTag, "not supported");
		}
	}

	@TargetApi(14)
	protected void setNavigationHidden(boolean hidden) {
		if (Build.VERSION.SDK_INT >= 14) {
			if (hidden) {
				// SYSTEM_UI_FLAG_HIDE_NAVIGATION needs API 14; below that the call only logs.
				uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			} else {
				uiFlags &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}
			applyUiFlags();
		} else {
			AppUtils.logDebug(SystemUiController.DbgTag, "not supported");
		}
	}

	@TargetApi(11)
	protected void clearSystemUiFlags() {
		if (Build.VERSION.SDK_INT >= 11) {
			AppUtils.logWithCaller(SystemUiController.DbgTag);
			// Writes 0 to the view directly without touching uiFlags.
			view.setSystemUiVisibility(0);
		}
	}

	@TargetApi(11)
	private void applyUiFlags() {
		if (Build.VERSION.SDK_INT >= 11) {
			AppUtils.logDebug(SystemUiController.DbgTag, "ViewFlag= "
					+ String.format("%x", uiFlags));
			view.setSystemUiVisibility(uiFlags);
		} else {
			AppUtils.logDebug(SystemUiController.DbgTag, "not supported");
		}
	}

	// *********************************
	// View
	// *********************************

	protected View view;

	// *********************************
	// Enable
	// *********************************

	private boolean enabled = true;

	/**
	 * Checked by hide() in both subclasses and by the controller's postHide.
	 */
	protected boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enable) {
		AppUtils.logWithCaller("enable=" + enable);
		this.enabled = enable;
	}

	// *********************************
	// Intent
	// *********************************

	private String showAction;
	private String hideAction;

	protected String getShowAction() {
		return showAction;
	}

	public void setShowAction(String showAction) {
		this.showAction = showAction;
	}

	protected String getHideAction() {
		return hideAction;
	}

	public void setHideAction(String hideAction) {
		this.hideAction = hideAction;
	}
}
