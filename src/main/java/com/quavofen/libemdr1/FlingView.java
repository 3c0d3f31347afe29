/*
 * A horizontal LinearLayout that scrolls its content by dragging and snaps to pages 320 pixels
 * wide, with snap targets limited to 0, 320 and 640. A GestureDetector handles drags and flings.
 * Lifting the finger without a handled fling snaps to the nearest page, and a Scroller animates
 * both kinds of move, applied frame by frame in computeScroll.
 */
package com.quavofen.libemdr1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class FlingView extends LinearLayout {
	/**
	 * Static, so all instances share it; together with the limit of pageWidth * 2, it defines
	 * three pages.
	 */
	private static int pageWidth = 320;
	/**
	 * Minimum horizontal travel in pixels for a swipe to count as a page fling.
	 */
	private static int flingThreshold = 40;
	private boolean flingEnabled = true;

	public FlingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Field initializers run after the super constructor, so getContext() is already available.
	 */
	private GestureDetector gestureDetector = new GestureDetector(getContext(),
			new FlingListener());

	private Scroller scroller = new Scroller(getContext(),
			new DecelerateInterpolator());

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// If the user swipes
		if (gestureDetector.onTouchEvent(event))
			return true;
		// If the user lifts his finger, initiate movement to nearest page
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			int scrollX = getScrollX();
			int dx;
			// Snaps to the nearer page, kept between the first and the third. For example, scrollX
			// 500 gives 500 % 320 = 180 ≥ 160, so the target is min(640, 640), dx = 140. scrollX
			// 100 gives dx = -100. scrollX -50 and -400 go back to 0, 1000 to 640.
			if (scrollX % pageWidth < pageWidth / 2) {
				dx = Math.min(Math.max(scrollX / pageWidth * pageWidth, 0), pageWidth * 2) - scrollX;
			} else {
				dx = Math.min((scrollX / pageWidth + 1) * pageWidth, pageWidth * 2) - scrollX;
			}
			scroller.startScroll(scrollX, 0, dx, 0);
			invalidate();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void computeScroll() {
		// Called while drawing; each call moves to the scroller's current x, and scrollTo causes
		// the next redraw until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
		}
	}

	private class FlingListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Cease any outstanding scrolling
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float vX,
				float vY) {
			// A short or mostly vertical fling returns false, so GestureDetector reports the up
			// event as unhandled and onTouchEvent snaps instead.
			if (Math.abs((int) (e2.getX() - e1.getX())) < flingThreshold
					|| Math.abs(vX) < Math.abs(vY)) {
				super.onFling(e1, e2, vX, vY);
				return false;
			}
			int cx = getScrollX();
			int sx;
			// A right swipe (vX > 0) goes to the start of the current page, a left swipe to the
			// next page. For example, cx 500 gives sx 320 for a right swipe and 640 for a left
			// one. At the first or last page the fling is refused.
			if (vX > 0) {
				if (cx <= 0)
					return false;
				sx = cx / pageWidth * pageWidth;
			} else {
				if (cx >= pageWidth * 2)
					return false;
				sx = pageWidth * (cx / pageWidth + 1);
			}
			if (flingEnabled)
				scroller.fling(cx, 0, -(int) vX, 0, Math.min(cx, sx), Math.max(
						cx, sx), 0, 0);
			else
				scroller.startScroll(cx, 0, sx - cx, 0);
			invalidate();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX,
				float distY) {
			// Drags freely with no page limit; the snap on ACTION_UP brings the position back into
			// range.
			scrollBy((int) distX, 0);
			return true;
		}
	}
}
