/*
 * Logs each preference change under the HelpsActivity tag by preference type and always accepts
 * the new value. For the help_feedback key it also rewrites the summary to include the support
 * email from AboutHelper. That lookup uses the static HelpsActivity.activity as context.
 */
package com.quavofen.libemdr1;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;

import com.quavofen.mylib.android.AppUtils;

final class HelpsPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    public HelpsPreferenceChangeListener() {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final String key = preference.getKey();
        // toString is called on newValue for every preference, so a change must carry a non-null
        // value.
        final String value = newValue.toString();
        if (preference instanceof ListPreference) {
            AppUtils.logDebug("HelpsActivity", "list");
        } else if (preference instanceof RingtonePreference) {
            AppUtils.logDebug("HelpsActivity", "ringtone");
        } else {
            if(key.equals("help_feedback")) {
                final String address = AboutHelper.getSupportEmail(HelpsActivity.activity);
                preference.setSummary(HelpsActivity.activity.getString(R.string.help_feedback_summary, address));
            }
            AppUtils.logDebug("HelpsActivity", "key=" + key + " string=" + value);
        }
        return true;
    }
}
