/*
 * Stores ball-speed slider moves under ball_speed and hands each value to
 * AppPrefs.sendTextSizeChanged; the touch start and stop callbacks do nothing.
 */
package com.quavofen.libemdr1;

import android.widget.SeekBar;

import com.quavofen.mylib.android.Prefs;

class ParamActivityBallSpeedListener implements SeekBar.OnSeekBarChangeListener {

	final ParamActivity activity;

	ParamActivityBallSpeedListener(ParamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * fromUser is ignored, so progress set in code is sent and stored as well.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int barValue, boolean fromUser) {
		AppPrefs.sendTextSizeChanged(barValue);
		Prefs.putInt(AppBootstrap.getContext(), "ball_speed", barValue);
	}
}
