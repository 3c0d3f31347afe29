/*
 * Reports a back-key release on the push dialog to the owner's result listener as a plain result
 * with null arguments. Returning false leaves the key to the dialog's normal handling.
 */
package com.quavofen.push;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener implements DialogInterface.OnKeyListener {
	final DlgPush owner;

	/*package*/KeyDismissListener(DlgPush owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				event.getAction() == KeyEvent.ACTION_UP && this.owner.getListener() != null) {
			String tag = this.owner.getDialogTag();
			this.owner.getListener().onDialogResult(tag, null);
		}
		return false;
	}
}
