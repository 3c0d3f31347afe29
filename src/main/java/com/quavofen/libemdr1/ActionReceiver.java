/*
 * Maps broadcast actions onto the parent EmdrActivity. The speed, size, blur and color broadcasts
 * pass their extra to the matching setter on the activity's surface view. A started broadcast
 * calls actionParam only in paramMode, and a stopped broadcast shows the button layout.
 */
package com.quavofen.libemdr1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavofen.mylib.android.AppUtils;

/*package-private*/ class ActionReceiver extends BroadcastReceiver {

	final EmdrActivity activity;


	ActionReceiver (EmdrActivity parent) {
		super();
		this.activity = parent;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		AppUtils.logWithCaller(action);
		Bundle bundle = intent.getExtras();
		if(action.equals(EmdrActivity.broadcastBallSpeed)) {
			// Bundle.getInt returns 0 for an absent key, so a broadcast without this extra applies
			// zero instead of failing.
			final Integer speedValue = bundle.getInt(EmdrActivity.intentBallSpeed);
			activity.surfaceView.setPosition(speedValue);
		} else if(action.equals(EmdrActivity.broadcastBallSize)) {
			final Integer sizeValue = bundle.getInt(EmdrActivity.intentBallSize);
			activity.surfaceView.setScale(sizeValue);
		} else if(action.equals(EmdrActivity.broadcastBallBlur)) {
			final Integer blurValue = bundle.getInt(EmdrActivity.intentBallBlur);
			activity.surfaceView.setOffset(blurValue);
		} else if(action.equals(EmdrActivity.broadcastBallColor)) {
			final String colorValue = bundle.getString(EmdrActivity.intentBallColor);
			// Stays null when the extra is missing or is not a decimal integer, because parseInt
			// throws and the exception is swallowed; a value of "255" becomes 255.
			Integer value = null;
			try {
				value = Integer.parseInt(colorValue);
			} catch (Exception e) {
			}
			AppUtils.logWithCaller("color=" + value);
			activity.surfaceView.setValue(value);
		} else if(action.equals(EmdrActivity.broadcastBallStarted)) {
			if (activity.paramMode)
				activity.actionParam();
		} else if(action.equals(EmdrActivity.broadcastBallStopped)) {
			activity.layautButtons.setVisibility(View.VISIBLE);
		}
	}


}
