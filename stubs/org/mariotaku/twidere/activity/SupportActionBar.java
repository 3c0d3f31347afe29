package org.mariotaku.twidere.activity;

import android.app.ActionBar;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the action bar
 * of its activities, over the platform one (which may be absent).
 */
public class SupportActionBar {
	private final ActionBar actionBar;

	SupportActionBar(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	/** Shows or hides the home-as-up arrow. */
	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
		}
	}
}
