/*
 * On dismissal, logs the caller and reports to the callback with -1 as the button and false, using
 * the same tag and "params" bundle as the click listeners.
 */
package com.quavofen.libemdr1;

import android.content.DialogInterface;

import com.quavofen.mylib.android.AppUtils;

class DisclaimerDismissListener implements DialogInterface.OnDismissListener {
	final DlgDisclaimer disclaimer;

	DisclaimerDismissListener(DlgDisclaimer disclaimer) {
		this.disclaimer = disclaimer;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppUtils.logCaller();
		if (disclaimer.callback != null) {
			disclaimer.callback.onDialogClicked(disclaimer.getTag(), disclaimer.getArguments().getBundle("params"), -1, false);
		}
	}
}
