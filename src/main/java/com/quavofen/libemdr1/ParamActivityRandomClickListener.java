/*
 * Logs the caller, then sends the query string random through AppPrefs.sendSearchQueryChanged on
 * every click.
 */
package com.quavofen.libemdr1;

import android.view.View;

import com.quavofen.mylib.android.AppUtils;

class ParamActivityRandomClickListener implements View.OnClickListener {

	final ParamActivity activity;

	ParamActivityRandomClickListener(ParamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.logCaller();
		AppPrefs.sendSearchQueryChanged("random");
	}
}
