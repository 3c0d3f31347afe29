/*
 * Relays each blur seek bar change in two ways: a broadcast carrying the progress value for
 * ParamActivity, and an int preference "ball_blur" saved through the app-wide context. Touch start
 * and stop are ignored.
 */
package com.quavofen.libemdr1;

import android.content.Intent;
import android.widget.SeekBar;

import com.quavofen.mylib.android.Prefs;

class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ParamActivity owner;
	
	BlurSeekBarListener(ParamActivity owner) {
		this.owner = owner;
	}


	/**
	 * Runs for user and programmatic changes alike, because fromUser is not checked.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// send blur seekBar progress value back to ParamsActivity
		Intent intent = new Intent( ParamActivity.broadcastBallBlur);
		intent.putExtra( ParamActivity.intentBallBlur, progress);
		owner.activity.sendBroadcast(intent);

		// also store the param value
		Prefs.putInt( AppBootstrap.getContext(), "ball_blur", progress);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
