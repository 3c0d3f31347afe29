/*
 * Runs fade steps on the thread whose Looper it was created on, calling the owner's fadeIn or
 * fadeOut according to msg.what; other codes are ignored.
 */
package com.quavofen.libemdr1;

import android.os.Handler;
import android.os.Message;

class FadeHandler extends Handler{
		
	final BackgroundMusicPlayer owner;
	
	FadeHandler(BackgroundMusicPlayer owner){
		super();
		this.owner = owner;
	}

	/**
	 * From Handler
	 */
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == owner.fadeInWhat){
			owner.fadeIn();
		}else if(msg.what == owner.fadeOutWhat){
			owner.fadeOut();
		}
	}
	
}
