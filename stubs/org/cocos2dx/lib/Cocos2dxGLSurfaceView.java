package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the Cocos2d-x game engine (not rebuilt): the engine's GL view; it takes the renderer
 * and shows the renderer's plain colour.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
		// The renderer's clear colour, so the engine's area shows where GL draws nothing.
		setBackgroundColor(Cocos2dxRenderer.COLOR);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		setRenderer(renderer);
	}

	/** The engine's text input is not rebuilt. */
	public void setCocos2dxEditText(Cocos2dxEditText editText) {
	}
}
