/*
 * Passes each rotation a RotaryKnobView reports, as a percent value, straight to adjustDuration on
 * the owning OperateFragment.
 */
package com.quavofen.libemdr1;

class OperateFragmentKnobListener implements RotaryKnobView.OnRotateListener {

	final OperateFragment fragment;

	OperateFragmentKnobListener(OperateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRotate(int percent) {
		fragment.adjustDuration(percent);
	}
}
