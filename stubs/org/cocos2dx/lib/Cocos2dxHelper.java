package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x game engine (not rebuilt): the engine's helper, holding the listener
 * type that its activities implement.
 */
public class Cocos2dxHelper {

	public interface Cocos2dxHelperListener {
		void runOnGLThread(Runnable runnable);
	}
}
