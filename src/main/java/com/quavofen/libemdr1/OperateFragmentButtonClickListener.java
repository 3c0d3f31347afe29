/*
 * Forwards every click on the view it is attached to into pickSound on the OperateFragment given
 * at construction.
 */
package com.quavofen.libemdr1;

import android.view.View;

class OperateFragmentButtonClickListener implements View.OnClickListener {

	final OperateFragment fragment;

	OperateFragmentButtonClickListener(OperateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.pickSound();
	}
}
