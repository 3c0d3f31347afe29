/*
 * Keeps ParamActivity.modeColor in step with a radio group: the picker option selects Picker mode,
 * and any other checked id selects Random.
 */
package com.quavofen.libemdr1;

import android.widget.RadioGroup;

import com.quavofen.mylib.android.AppUtils;

class ParamActivityColorModeListener implements RadioGroup.OnCheckedChangeListener {

	final ParamActivity activity;

	ParamActivityColorModeListener(ParamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == AppResources.Ids.color_mode_picker) {
			activity.modeColor = ParamActivity.ColorMode.Picker;
		} else {
			activity.modeColor = ParamActivity.ColorMode.Random;
			AppPrefs.sendSearchQueryChanged("random");
		}
		AppUtils.logWithCaller("ColorMode=" + activity.modeColor.name());
	}
}
