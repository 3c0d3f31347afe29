package org.mariotaku.twidere.util;

import android.content.Context;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: its messages
 * manager, which the app makes and holds.
 */
public class MessagesManager {

	public MessagesManager(Context context) {
	}
}
