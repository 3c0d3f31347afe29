/*
 * Receives broadcasts for an OperateFragment, logs each action with caller details, and asks the
 * fragment to redraw its background when the wallpaper-ready action arrives.
 */
package com.quavofen.libemdr1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavofen.mylib.android.AppUtils;

class OperateFragmentReceiver extends BroadcastReceiver {

	final OperateFragment fragment;

	OperateFragmentReceiver(OperateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent data) {
		String action = data.getAction();
		AppUtils.logWithCaller(action);
		// Any other action is logged and then ignored.
		if (action.equals(OperateFragment.broadcastReadyWallpaper)) {
			fragment.refreshBackground();
		}
	}
}
