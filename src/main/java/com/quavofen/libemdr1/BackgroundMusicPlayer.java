/*
 * Plays looping background music from a content Uri, prepared synchronously, or from a URL,
 * prepared asynchronously and started by StartOnPreparedListener. A single MediaPlayer is replaced
 * on each play call. Fades run as a chain of delayed handler messages: FadeHandler calls fadeIn or
 * fadeOut, which move the volume by 0.1 and post the next step. stop() only starts a fade-out that
 * ends in MediaPlayer.stop(), while release() cancels pending steps and frees the player.
 */
package com.quavofen.libemdr1;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.quavofen.mylib.android.AppUtils;

import java.io.IOException;

/**
 * 背景音楽を再生する
 *<p>
 */
public class BackgroundMusicPlayer {

	/**
	 * Replaced on each play call and set to null by release(); listener classes reach the player
	 * through this field.
	 */
	MediaPlayer player;
	/** 0.0f to 1.0f */
	private float volume = 1f;

	/**
	 * Message codes that FadeHandler compares with msg.what to choose the fade direction.
	 */
	int fadeInWhat = 100;
	int fadeOutWhat = 101;
	
	/**
	 * Gap between fade steps; at 0.1 per step a full fade is about ten steps, roughly 4 s.
	 */
	private int fadeDelayMs = 400;
	
	/**
	 * Handler() binds to the constructing thread's Looper, so this class must be built on a looper
	 * thread, and fade steps run there.
	 */
	private Handler handler = new FadeHandler(this);
	
	/**
	 * play from uri
	 * @param context Context
	 * @param uri Uri
	 */
	public void playUri(Context context, Uri uri){
		// Returning while playing keeps a second call from restarting the track; a player stopped
		// by a fade-out is not playing, so it gets replaced.
		if(uri == null || isPlaying())
			return;
		
		try {	
			// A player left stopped by an earlier fade-out is let go first.
			release();
			player = new MediaPlayer();
			player.setDataSource(context, uri);
			player.setOnCompletionListener(new LoopCompletionListener(this));
			// Reset so a volume left partway through a fade does not carry into the new track.
			volume = 1.0f;	// preset
			player.prepare();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setLooping(true);
			player.setVolume(volume, volume);
			player.setOnBufferingUpdateListener(new BufferingLogger());
			player.setOnPreparedListener(new PlayerPreparedListener());
			player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void playUrl(String url) {
		if(TextUtils.isEmpty(url) || isPlaying())
			return;
		
		// Media Play MP3
		try {
			// Pending fade messages are dropped and the old player freed before the new one is
			// built.
			release();
			player = new MediaPlayer();
			player.setDataSource(url);
            player.setOnCompletionListener(new CompletionListener(this));
            player.setOnPreparedListener(new StartOnPreparedListener(this));
			
            volume = 1.0f;	// preset
            
			// Returns at once; playback starts later in StartOnPreparedListener, so isPlaying()
			// stays false until preparation ends.
			player.prepareAsync();
			
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setLooping(true);
			player.setVolume(volume, volume);
			// stream log
			player.setOnBufferingUpdateListener(new BufferingLogger());
			
			AppUtils.logCaller();		
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	public void stop() {
		AppUtils.logWithCaller("");
		// Only starts the fade; fadeOut stops the player once the volume falls under 0.1.
		handler.sendEmptyMessage(fadeOutWhat);
	}

	private boolean isPlaying() {
		return (player == null) ? false : player.isPlaying();
	}

	
	/**
	 * On the first call, when nothing is playing, it rewinds, starts at volume 0 and schedules the
	 * next step. Each later step adds 0.1, e.g. 0, 0.1, 0.2 and so on, until the volume reaches
	 * 1.0. It then clamps to 1.0 and stops rescheduling.
	 */
	final void fadeIn(){
		if(player == null)
			return;
		
		// init
		if(! isPlaying()){	
			// first fade up
			volume = 0f;
			player.setVolume(volume, volume);
			player.seekTo(0);
			player.start();
			handler.sendEmptyMessageDelayed(fadeInWhat, fadeDelayMs);
			AppUtils.logWithCaller("1 " + volume);
			return;
		}

		volume += 0.1f;
		if(volume < 1.0f){
			handler.sendEmptyMessageDelayed(fadeInWhat, fadeDelayMs);
		}else{
			volume = 1.0f;
		}
		player.setVolume(volume, volume);

	}
	
	/**
	 * Each step lowers the volume by 0.1. Below 0.1 it stops the player and posts nothing more;
	 * otherwise it posts the next step. It returns at once when nothing is playing.
	 */
	final void fadeOut(){
		if(null == player || ! isPlaying() )
			return;
		
		volume -= 0.1f;
		if(this.volume < 0.1f){
			AppUtils.logWithCaller("stop");
			player.stop();
		}else{
			handler.sendEmptyMessageDelayed(fadeOutWhat, fadeDelayMs);
			AppUtils.logWithCaller("vol=" + volume);
		}
		player.setVolume(volume, volume);
	}	

	public void release(){
		AppUtils.logCaller();
		if(null != handler){
			// A null token removes every pending fade message, so no step runs against a released
			// or newly built player.
			handler.removeCallbacksAndMessages(null);
		}
		if(player != null){
			player.release();
			player = null;
		}
	}

	
	class PlayerPreparedListener implements MediaPlayer.OnPreparedListener{
		@Override
		public void onPrepared(MediaPlayer mp) {
			AppUtils.logCaller();	
		}
	}
	
	class BufferingLogger implements MediaPlayer.OnBufferingUpdateListener{
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			AppUtils.logWithCaller("%=" + percent);
		}
	}

	
}
