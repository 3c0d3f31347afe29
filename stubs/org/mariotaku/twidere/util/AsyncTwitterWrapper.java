package org.mariotaku.twidere.util;

import android.content.Context;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the one gateway
 * to the Twitter service, which is not rebuilt.
 */
public class AsyncTwitterWrapper {
	private static AsyncTwitterWrapper instance;

	private AsyncTwitterWrapper() {
	}

	public static synchronized AsyncTwitterWrapper getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncTwitterWrapper();
		}
		return instance;
	}
}
