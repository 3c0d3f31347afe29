/*
 * Listener for share target choices that keeps a reference to its ShareMenuProvider and accepts
 * every selection by returning true, with no other action.
 */
package com.quavofen.mylib.android.share;

import android.content.Intent;
import android.widget.ShareActionProvider;

class ShareTargetListener implements
		ShareActionProvider.OnShareTargetSelectedListener {

	final ShareMenuProvider provider;

	ShareTargetListener(ShareMenuProvider provider) {
		this.provider = provider;
	}

	@Override
	public boolean onShareTargetSelected(ShareActionProvider shareProvider,
			Intent intent) {
		return true;
	}
}
