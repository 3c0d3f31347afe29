/*
 * Starts playback once asynchronous preparation ends, which playUrl relies on because it uses
 * prepareAsync; it starts the owner's current player field, not the mp argument.
 */
package com.quavofen.libemdr1;

import android.media.MediaPlayer;

import com.quavofen.mylib.android.AppUtils;

class StartOnPreparedListener implements MediaPlayer.OnPreparedListener{
	
	final BackgroundMusicPlayer owner;

	StartOnPreparedListener(BackgroundMusicPlayer owner) { 
		this.owner = owner;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		AppUtils.logCaller();
		owner.player.start();
	}

}
