package org.cocos2dx.lib;

import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the Cocos2d-x game engine (not rebuilt): the engine's renderer. The engine's drawing
 * is not rebuilt: each frame is cleared to a plain dark blue.
 */
public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
	/** The plain colour of every frame; the GL view shows it too. */
	static final int COLOR = Color.rgb(13, 26, 77);

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(Color.red(COLOR) / 255f, Color.green(COLOR) / 255f,
				Color.blue(COLOR) / 255f, 1f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Only clears; the Cocos2d-x renderer also calls its native engine to draw each frame.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}
}
