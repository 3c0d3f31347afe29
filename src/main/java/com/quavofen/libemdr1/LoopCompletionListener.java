/*
 * Completion callback tied to a BackgroundMusicPlayer; onCompletion is empty, so reaching the end
 * changes no state.
 */
package com.quavofen.libemdr1;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener{
	
	final BackgroundMusicPlayer owner;

	LoopCompletionListener(BackgroundMusicPlayer owner) { 
		this.owner = owner;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
	}
	
}
