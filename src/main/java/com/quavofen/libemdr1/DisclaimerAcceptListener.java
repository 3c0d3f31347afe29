/*
 * On the accept button, stores the Yes choice's ordinal under "keyDisclaimerApprove". It then
 * passes the tag, the "params" bundle from the disclaimer's arguments and the button to the
 * callback, with true.
 */
package com.quavofen.libemdr1;

import android.content.DialogInterface;

import com.quavofen.mylib.android.Prefs;

class DisclaimerAcceptListener implements DialogInterface.OnClickListener {
	final DlgDisclaimer disclaimer;

	DisclaimerAcceptListener(DlgDisclaimer disclaimer) {
		this.disclaimer = disclaimer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Prefs.setPrefInt(disclaimer.getActivity(),
				"keyDisclaimerApprove",
				DlgDisclaimer.ButtonChoice.Yes.ordinal());
		if (disclaimer.callback != null) {
			// getArguments() must not be null here; a missing "params" entry is passed on as null.
			disclaimer.callback.onDialogClicked(disclaimer.getTag(), disclaimer.getArguments().getBundle("params"), which, true);
		}
	}
}
