/*
 * On the decline button, stores the No choice's ordinal under the same "keyDisclaimerApprove" key,
 * through AppBootstrap's context. It then reports to the callback with false.
 */
package com.quavofen.libemdr1;

import android.content.DialogInterface;

import com.quavofen.mylib.android.Prefs;

class DisclaimerDeclineListener implements DialogInterface.OnClickListener {
	final DlgDisclaimer disclaimer;

	DisclaimerDeclineListener(DlgDisclaimer disclaimer) {
		this.disclaimer = disclaimer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Prefs.setPrefInt(AppBootstrap.getContext(), "keyDisclaimerApprove", DlgDisclaimer.ButtonChoice.No.ordinal());
		if (disclaimer.callback != null) {
			disclaimer.callback.onDialogClicked(disclaimer.getTag(), disclaimer.getArguments().getBundle("params"), which, false);
		}
	}
}
