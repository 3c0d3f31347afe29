/*
 * Wraps an EmdrRenderer in a SurfaceView. The constructor builds the renderer from the display's
 * pixel size, picks a surface format from the current background theme, and registers the renderer
 * as the holder's callback. Most public methods delegate straight to the renderer. Touch events
 * store the last coordinates, which the long-press listener hands to the renderer because a long
 * click carries no position.
 */
package com.quavofen.libemdr1;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.systemui.SystemUiController;

/**
 * A SurfaceView that hosts the EMDR renderer and forwards long presses at the last touch point.
 */
public class EmdrSurfaceView extends SurfaceView{

    private EmdrRenderer drawer;
    private float touchX;
    private float touchY;

	public EmdrSurfaceView(Activity parent, boolean running) {
        super(parent);

        final DisplayMetrics metrics = AppUtils.getDisplayMetrics(parent);
        final int w = metrics.widthPixels;
        final int h = metrics.heightPixels;

        // create drawer
        drawer = new EmdrRenderer(parent, w, h, running);
        SurfaceHolder holder = getHolder();

		// Runs before addCallback, so the format and z-order are set before the renderer is
		// attached to the holder.
		configureSurface(parent, holder);

        holder.addCallback(drawer);
		setOnLongClickListener(new LongPressListener());
	}

	// Transparent backgrounds need a translucent surface format.
	private void configureSurface(Context context, SurfaceHolder holder) {
		final ThemeHelper.BackgroundStyle theme = ThemeHelper.getCurrentBackground(context);
		switch(theme) {
			// Half transparency also places the surface on top of the window so it draws over
			// other views, while full transparency keeps the default z-order. Any other style
			// leaves the holder's format unchanged.
			case HalfTransparent:
				holder.setFormat(PixelFormat.TRANSPARENT);
				setZOrderOnTop(true);
				break;
			case FullTransparent:
				holder.setFormat(PixelFormat.TRANSPARENT);
				break;
		}
	}

	public void setDrawCallback(app.datetime.DateTime callback) {
		drawer.setDrawCallback(callback);
	}

	public void showItem(SystemUiController controller, boolean isVisible) {
		drawer.showItem(controller, isVisible);
	}

	public void setItem(OperateFragment.BgmSound item, String message) {
		drawer.setItem(item, message);
	}

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        // Calling super keeps the view's own click and long-click detection working. Always
        // returning true keeps the rest of each gesture coming, so touchX and touchY track the
        // latest point.
        super.onTouchEvent(event);
        touchX = event.getX();
        touchY = event.getY();

        return true;
    }

    public void setValue(Integer position) {
        drawer.setValue(position);
    }

    public void setPosition(int x) {
        drawer.setPosition(x);
    }

    public void setScale(int radius) {
        drawer.setScale(radius);
    }

	public void setOffset(int ratio) {
		drawer.setOffset(ratio);
	}

	public void reset() {
		drawer.reset();
	}

    public synchronized void setRunning(boolean running) {
        drawer.setRunning(running);
    }

    class LongPressListener implements OnLongClickListener {

		// Forwards the long press at the last recorded touch position.
		@Override
        public boolean onLongClick (View v) {
			AppUtils.logCaller();
            drawer.onLongPress(touchX, touchY);
            // Returning false reports the long click as not consumed.
            return false;
        }

    }
}
