package org.mariotaku.twidere.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the base of its
 * screens, a support FragmentActivity.
 */
public class BaseActivity extends FragmentActivity {

	public boolean requestSupportWindowFeature(int featureId) {
		return getWindow().requestFeature(featureId);
	}

	public SupportActionBar getSupportActionBar() {
		return new SupportActionBar(getActionBar());
	}
}
