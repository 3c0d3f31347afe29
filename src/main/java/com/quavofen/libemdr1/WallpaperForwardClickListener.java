/*
 * Logs a debug entry, then calls AppPrefs.switchWallpaper for the fragment's host activity with
 * the flag true and the argument 2 on each click.
 */
package com.quavofen.libemdr1;

import android.view.View;

import com.quavofen.mylib.android.AppUtils;

class WallpaperForwardClickListener implements View.OnClickListener {

	final OperateFragment fragment;

	WallpaperForwardClickListener(OperateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logDebug("DebugSAProcWallpaper", "WallpaperFwd");

		AppPrefs.switchWallpaper(fragment.getActivity(), true, 2);
	}
}
