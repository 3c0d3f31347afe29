/*
 * Fallback visibility listener that only logs each change under the shared SystemUI debug tag.
 */
package com.quavofen.mylib.android.systemui;

import com.quavofen.mylib.android.AppUtils;

class DefaultVisibilityListener implements SystemUiMode.VisibilityListener {
	@Override
	public void onVisibilityChanged(boolean visible) {
		AppUtils.logDebug(SystemUiController.DbgTag, "visible=" + visible);
	}
}
