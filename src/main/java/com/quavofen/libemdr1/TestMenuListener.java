/*
 * Keeps the "keyTestMenu" preference and AppUtils verbose mode in step with a toggle in
 * TestFragment, writing the checked state to both on each change.
 */
package com.quavofen.libemdr1;

import android.widget.CompoundButton;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.Prefs;

class TestMenuListener implements CompoundButton.OnCheckedChangeListener {
    
    // Variables
    final TestFragment fragment;

    // Lifecycle
    TestMenuListener(TestFragment pref) {
        this.fragment = pref;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Prefs.setPrefBoolean(fragment.getActivity(), "keyTestMenu", checked);
        AppUtils.setVerbose(checked);
    }

}
