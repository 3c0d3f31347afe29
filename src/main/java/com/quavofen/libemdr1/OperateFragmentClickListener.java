/*
 * Routes every click on its view to snapDuration on the OperateFragment it was built with, keeping
 * no state of its own.
 */
package com.quavofen.libemdr1;

import android.view.View;

class OperateFragmentClickListener implements View.OnClickListener {

	final OperateFragment fragment;

	OperateFragmentClickListener(OperateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.snapDuration();
	}
}
