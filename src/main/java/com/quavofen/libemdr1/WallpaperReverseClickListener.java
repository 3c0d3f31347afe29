/*
 * Logs a debug entry, then calls AppPrefs.switchWallpaper for the fragment's host activity with
 * the flag false and the argument 3 on each click.
 */
package com.quavofen.libemdr1;

import android.view.View;

import com.quavofen.mylib.android.AppUtils;

class WallpaperReverseClickListener implements View.OnClickListener {

	final OperateFragment fragment;

	WallpaperReverseClickListener(OperateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logDebug("DebugSAProcWallpaper", "WallpaperRev");

		AppPrefs.switchWallpaper(fragment.getActivity(), false, 3);
	}
}
