package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x game engine (not rebuilt): the engine's activity. onCreate calls
 * init(), where subclasses build their layout; onCreateView() gives a new GL view.
 */
public class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	@Override
	public void runOnGLThread(Runnable runnable) {
		// Runs at once on the calling thread; the engine queues the runnable to its GL thread.
		runnable.run();
	}
}
