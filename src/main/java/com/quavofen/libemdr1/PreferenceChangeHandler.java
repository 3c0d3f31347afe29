package com.quavofen.libemdr1;

import android.content.res.Resources;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;

import app.datetime.DateTime;

import com.quavofen.mylib.android.AppUtils;

/**
 * Keeps each preference summary in step with its value, and hands every change on to
 * AppSettingsActivity.
 */
class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		String stringValue = value.toString();
		int index = -1;

		if (preference instanceof ListPreference) {
			// For list preferences, look up the correct display value in
			// the preference's 'entries' list.
			ListPreference listPreference = (ListPreference) preference;
			// -1 when the value is not among the entries, which leaves the summary null.
			index = listPreference.findIndexOfValue(stringValue);
			String key = listPreference.getKey();						
			// Set the summary to reflect the new value.
			String summary = index < 0 ? null : listPreference.getEntries()[index].toString();
			// Only the first three entries (index 0 to 2) get the last-check time appended.
			if (key.equals("update_frequency")
					&& index < 3) {
				
				DateTime last = UpdateChecker.INSTANCE.getLastChecked();
				if(null != last){
					// Depends on AppSettingsActivity.activity being set whenever a change arrives.
					Resources rsx = AppSettingsActivity.activity.getResources();
					String label = rsx.getString(AppResources.Strings.label_last_checked_at);
					String timePhrase = AppUtils.formatDateTime(AppSettingsActivity.activity, last);
					summary += "   " + label + timePhrase;
				}
			}
			preference.setSummary(index < 0 ? null : summary);
		} else if (!(preference instanceof RingtonePreference)) {
			// For all other preferences except ringtones, set the summary
			// to the value's simple string representation.
			preference.setSummary(stringValue);
		}

		/*
		 * action on code
		 */
		AppSettingsActivity.actionPreferenceChanged(preference, value);	

		// Returning true lets the new value be stored.
		return true;
	}
}
