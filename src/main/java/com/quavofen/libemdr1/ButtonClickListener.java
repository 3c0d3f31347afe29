/*
 * Forwards every click to the activity's onClicked with the clicked view's id, so one listener
 * instance can serve many buttons.
 */
package com.quavofen.libemdr1;

import android.view.View;

/*package-private*/ class ButtonClickListener implements View.OnClickListener {


	final EmdrActivity activity;

	ButtonClickListener(EmdrActivity ref) {
		activity = ref;
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		activity.onClicked(id);
	}

}
