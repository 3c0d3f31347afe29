/*
 * Handles the push dialog's negative button by reporting a plain result with null arguments to the
 * owner's listener, if one is set.
 */
package com.quavofen.push;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	final DlgPush owner;

	/*package*/NegativeClickListener(DlgPush owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.owner.getListener() != null) {
			String tag = this.owner.getDialogTag();
			this.owner.getListener().onDialogResult(tag, null);
		}
	}
}
