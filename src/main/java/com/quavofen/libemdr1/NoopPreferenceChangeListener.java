/*
 * Accepts every preference change by returning true, with no other effect.
 */
package com.quavofen.libemdr1;

import android.preference.Preference;

final class NoopPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	public NoopPreferenceChangeListener() {
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return true;
	}

}
