package org.mariotaku.twidere.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the base of its
 * settings screens. setTheme() is called before the window is made.
 */
public class BasePreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme();
		super.onCreate(savedInstanceState);
	}

	/** Sets the screen's theme; subclasses choose it. */
	public void setTheme() {
	}

	public SupportActionBar getSupportActionBar() {
		return new SupportActionBar(getActionBar());
	}
}
