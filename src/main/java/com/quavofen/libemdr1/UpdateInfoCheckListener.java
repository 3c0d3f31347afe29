/*
 * Stores a toggle's state as "pref_update_info_do_not_show", which AppPrefs.shouldShowUpdateInfo
 * reads to hide update info until the version code next rises and clears it.
 */
package com.quavofen.libemdr1;

import android.widget.CompoundButton;

import com.quavofen.mylib.android.Prefs;

class UpdateInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UpdateInfoActivity activity;
    
    // Lifecycle
    UpdateInfoCheckListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Prefs.setPrefBoolean(activity.activity, "pref_update_info_do_not_show", checked);
    }

}
