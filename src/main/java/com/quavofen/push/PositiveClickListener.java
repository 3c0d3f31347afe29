/*
 * Handles the push dialog's positive button by reporting a coded result, passing the button id as
 * the result code and false for cancel.
 */
package com.quavofen.push;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
	final DlgPush owner;

	/*package*/PositiveClickListener(DlgPush owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.owner.getListener() != null) {
			String tag = this.owner.getDialogTag();
			this.owner.getListener().onDialogResultWithCode(tag, null, which, false);
		}
	}
}
