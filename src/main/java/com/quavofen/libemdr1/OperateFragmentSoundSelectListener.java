/*
 * Handles background-sound choices from a spinner: each built-in sound is counted and saved to
 * preferences, while MySound can open the sound picker once an earlier choice has been counted.
 */
package com.quavofen.libemdr1;

import android.view.View;
import android.widget.AdapterView;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.Prefs;

class OperateFragmentSoundSelectListener implements AdapterView.OnItemSelectedListener {

	final OperateFragment.SoundController controller;

	OperateFragmentSoundSelectListener(OperateFragment.SoundController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemSelected(AdapterView<?> av, View v, int pos, long l) {
		AppUtils.logWithCaller("selectcnt=" + controller.spinnerPosition);
		OperateFragment.BgmSound sound = OperateFragment.BgmSound.fromOrdinal(pos);
		AppUtils.logWithCaller(sound.name());

		// spinnerPosition counts saved built-in choices; until it is above 0, a MySound selection
		// does nothing, so a first callback leaves the picker closed. Later, MySound with no ready
		// sound calls pickSound.
		if (controller.spinnerPosition > 0 && sound == OperateFragment.BgmSound.MySound && !controller.isReady()) {
			controller.fragment.pickSound();
		}

		// MySound is never stored or counted here; every other sound raises the count and is saved
		// by its enum name under prefKeyEmdrBgm.
		if (sound != OperateFragment.BgmSound.MySound) {
			controller.spinnerPosition++;
			Prefs.putString(controller.getActivity(), "prefKeyEmdrBgm", sound.name());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> av) {
	}
}
