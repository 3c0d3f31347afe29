/*
 * Routes the two wallpaper request broadcasts to its WallpaperManager: a forward request calls
 * showNext, a reverse request calls showWallpaper(true), and any other action is only logged.
 * WallpaperManager registers it in start with a filter for just these two actions.
 */
package com.quavofen.libemdr1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavofen.mylib.android.AppUtils;

/**
 * Internal broadcast receiver class for WallpaperManager
 * 
 *  Handles the forward and reverse wallpaper requests.
 */
class WallpaperReceiver extends BroadcastReceiver {
	final  WallpaperManager owner;
	
	WallpaperReceiver( WallpaperManager manager) {
		owner = manager;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		AppUtils.logDebug("DebugSAProcWallpaper", action);
		
		if ( action.equals( WallpaperManager.broadcastReqWallpaperFwd)) {
			owner.showNext();
		} else if ( action.equals( WallpaperManager.broadcastReqWallpaperRev)) {
			final boolean reverse = true;
			owner.showWallpaper( reverse);
		}
	}
}
