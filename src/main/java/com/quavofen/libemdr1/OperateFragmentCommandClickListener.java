/*
 * Routes every click on its view to startPlayback on the OperateFragment it was built with,
 * keeping no state of its own.
 */
package com.quavofen.libemdr1;

import android.view.View;

class OperateFragmentCommandClickListener implements View.OnClickListener {

	final OperateFragment fragment;

	OperateFragmentCommandClickListener(OperateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startPlayback();
	}
}
