/*
 * On cancel, puts back the size snapshotted when the dialog was shown and notifies the size
 * listener. No preference is written, so the stored value stays as it was.
 */
package com.quavofen.libemdr1;

import android.content.DialogInterface;

class CancelRevertListener implements DialogInterface.OnCancelListener {
	final BallSizeDialog dialog;

	CancelRevertListener(BallSizeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.dialog.ballSize = this.dialog.savedBallSize;
		if (this.dialog.getListener() != null) {
			this.dialog.getListener().onSizeChanged();
		}
	}
}
