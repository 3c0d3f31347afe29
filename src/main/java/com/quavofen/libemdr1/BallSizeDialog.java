/*
 * Shows a dialog whose seek bar picks a ball size from 9 to 24 dp, kept as an int preference under
 * settingKey. Each bar change sets ballSize at once and notifies the SizeChangeListener. OK stores
 * ballSize through SaveClickListener, and cancelling restores savedBallSize through
 * CancelRevertListener.
 */
package com.quavofen.libemdr1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class BallSizeDialog implements EmdrIntents {
	final private int minSize = 9;
	final private int maxSize = 24;
	private SizeChangeListener listener = null;
	int savedBallSize;
	int ballSize = 15;
	String settingKey;
	final Context context;
	private final Locale locale = Locale.US;

	public BallSizeDialog(Context context, String settingKey) {
		this.context = context;
		this.settingKey = settingKey;
		this.savedBallSize = 15;
		this.ballSize = AppPrefs.getPrefInt(context, settingKey, ballSize);
	}

	public void show(String title) {

		View dialogView = LayoutInflater.from(context).inflate(
				AppResources.Layouts.ballSizeDialog, null);
		TextView valueLabel = (TextView) dialogView
				.findViewById(AppResources.Ids.ballSizeValue);

		ballSize = AppPrefs.getPrefInt(context, settingKey, 15);
		updateLabel(valueLabel, ballSize);
		SeekBar seekbarSize = (SeekBar) dialogView
				.findViewById(AppResources.Ids.ballSizeSeekBar);
		seekbarSize.setMax(maxSize - minSize);
		// Progress is offset by minSize, so 15 dp sits at 6 of 15. It is set before the change
		// listener is attached, so this starting position sends no notification.
		seekbarSize.setProgress(ballSize - minSize);
		seekbarSize.setOnSeekBarChangeListener(new SizeSeekListener(this,
				valueLabel));

		// Add action buttons
		Dialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setView(dialogView)
				.setPositiveButton("OK", new SaveClickListener(this))
				.setOnCancelListener(new CancelRevertListener(this)).create();

		// Snapshot that CancelRevertListener puts back if the dialog is cancelled.
		savedBallSize = ballSize;

		dialog.show();

	}

	final void updateLabel(TextView label, int value) {
		String s = context.getResources().getString(AppResources.Strings.ballSizeLabel);
		// The label text becomes part of the format pattern, so it must hold no % of its own.
		// Locale.US keeps the digits ASCII, and %02d pads, so 9 shows as "09 dp".
		label.setText(String.format(locale, s + " %02d dp" , value));
	}

	final SizeChangeListener getListener() {
		return listener;
	}

	public void setListener(SizeChangeListener listener) {
		this.listener = listener;
	}

	public int getSize() {
		return ballSize;
	}
}
