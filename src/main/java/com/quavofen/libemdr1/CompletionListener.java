/*
 * Completion callback that keeps a reference to its BackgroundMusicPlayer but does nothing when
 * playback ends.
 */
package com.quavofen.libemdr1;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener{
	
	final BackgroundMusicPlayer owner;

	CompletionListener(BackgroundMusicPlayer owner) { 
		this.owner = owner;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
	}
	
}
