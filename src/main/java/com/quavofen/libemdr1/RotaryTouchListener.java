/*
 * Turns drags on a RotaryKnobView into fixed steps. A press records the touch angle. Each move
 * compares the new angle with the previous one, adds 5 times the direction to the knob's angle,
 * and reports the direction (+1 or -1) to the knob's listener.
 */
package com.quavofen.libemdr1;

import android.view.MotionEvent;
import android.view.View;

class RotaryTouchListener implements View.OnTouchListener {
	final RotaryKnobView knob;
	
	RotaryTouchListener(RotaryKnobView rotaryKnobView) {
		this.knob = rotaryKnobView;
	}


	@Override
	public boolean onTouch(View view, MotionEvent me) {
		// Masking with 0xff strips the pointer-index bits, so a second finger's press matches
		// ACTION_POINTER_DOWN.
		final int action = (me.getAction() & 0xff);
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			final float x = me.getX(0);
			final float y = me.getY(0);
			knob.offset = knob.angleOf(x, y);
		} else if (action == MotionEvent.ACTION_MOVE) {
			knob.invalidate();

			// call RotaryKnobViewListener with direction
			final float x = me.getX(0);
			final float y = me.getY(0);
			final float angle = knob.angleOf(x, y);
			final float diff = angle - knob.offset;
			knob.offset = angle;

			int dir = 1;
			// A zero difference counts as -1, so a move with no angle change still steps the knob
			// backward.
			if (diff > 0) {
				dir = 1;
			} else {
				dir = -1;
			}

			// to change the degree of rotation
			knob.addAngle(dir * 5);

			knob.notifyListener(dir);
		}
		// Consumes every event, including those ignored here, so the view keeps receiving the rest
		// of the gesture.
		return true;
	}
}
