/*
 * Keeps BallSizeDialog's ballSize and its label in step with the seek bar, and notifies the size
 * listener on each change.
 */
package com.quavofen.libemdr1;

import android.widget.SeekBar;
import android.widget.TextView;

class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final TextView valueLabel;
	final BallSizeDialog dialog;

	SizeSeekListener(BallSizeDialog dialog, TextView valueLabel) {
		this.dialog = dialog;
		this.valueLabel = valueLabel;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		// progress is counted from the minimum size of 9
		dialog.ballSize = progress + 9;
		dialog.updateLabel(valueLabel, dialog.ballSize);

		if (dialog.getListener() != null) {
			dialog.getListener().onSizeChanged();
		}

	}
}
