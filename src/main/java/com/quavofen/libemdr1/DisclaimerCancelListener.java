/*
 * On cancel, only logs the caller; it stores no choice and does not call the disclaimer's
 * callback.
 */
package com.quavofen.libemdr1;

import android.content.DialogInterface;

import com.quavofen.mylib.android.AppUtils;

class DisclaimerCancelListener implements DialogInterface.OnCancelListener {
	final DlgDisclaimer disclaimer;

	DisclaimerCancelListener(DlgDisclaimer disclaimer) {
		this.disclaimer = disclaimer;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		AppUtils.logCaller();
	}
}
