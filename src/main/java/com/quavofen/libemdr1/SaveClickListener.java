/*
 * On OK, writes the current ballSize to preferences under the dialog's settingKey. The seek bar
 * has already applied that size live, so no notification is sent here.
 */
package com.quavofen.libemdr1;

import android.content.DialogInterface;

class SaveClickListener implements DialogInterface.OnClickListener {
	final BallSizeDialog dialog;

	SaveClickListener(BallSizeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppPrefs.setPrefInt(this.dialog.context, this.dialog.settingKey, this.dialog.ballSize);
	}
}
