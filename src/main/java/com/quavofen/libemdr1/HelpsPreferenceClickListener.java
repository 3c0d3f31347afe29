/*
 * Dispatches clicks on help preferences by key to static HelpsActivity actions. Keys it does not
 * list do nothing.
 */
package com.quavofen.libemdr1;

import android.preference.Preference;
import android.util.Log;

final class HelpsPreferenceClickListener implements Preference.OnPreferenceClickListener {

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final String key = preference.getKey();
        Log.d("HelpsActivity", "onPreferenceClick " + key);
        if (key.equals("help_feedback")) {
            HelpsActivity.actionFeedback();
        } else if (key.equals("help_howtouse")) {
            HelpsActivity.actionHelp();
        } else if (key.equals("help_disclaimer")) {
            HelpsActivity.actionDisclaimer();
        } else if (key.equals("help_review")) {
            HelpsActivity.actionReview();
        } else if (key.equals("help_updateinfo")) {
            HelpsActivity.actionUpdateInfo();
        } else if (key.equals("help_about")) {
            // The help_about key is routed to actionTest.
            HelpsActivity.actionTest();
        }
        // Returning true tells the preference framework the click was handled, even for keys with
        // no action.
        return true;
    }
}
