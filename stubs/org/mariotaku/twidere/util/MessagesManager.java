package org.mariotaku.twidere.util;

import android.content.Context;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: shows its messages in the given context.
 */
public class MessagesManager {
	private final Context context;

	public MessagesManager(Context context) {
		this.context = context;
	}
}
