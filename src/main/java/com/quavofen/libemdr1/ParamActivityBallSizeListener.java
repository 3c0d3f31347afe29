/*
 * Reacts to ball-size slider changes by broadcasting the new value and storing it under ball_size,
 * so live listeners and later launches see the same size.
 */
package com.quavofen.libemdr1;

import android.content.Intent;
import android.widget.SeekBar;

import com.quavofen.mylib.android.Prefs;

class ParamActivityBallSizeListener implements SeekBar.OnSeekBarChangeListener {

	final ParamActivity activity;

	ParamActivityBallSizeListener(ParamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Runs for every change, whether the user dragged or the value was set in code, since fromUser
	 * is not checked; the broadcast goes out before the preference is written.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Intent data = new Intent(ParamActivity.broadcastBallSize);
		data.putExtra(ParamActivity.intentBallSize, progress);
		activity.activity.sendBroadcast(data);
		Prefs.putInt(AppBootstrap.getContext(), "ball_size", progress);
	}
}
