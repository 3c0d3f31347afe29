package org.mariotaku.twidere.util;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the one manager
 * of its background tasks.
 */
public class AsyncTaskManager {
	private static AsyncTaskManager instance;

	public static synchronized AsyncTaskManager getInstance() {
		if (instance == null) {
			instance = new AsyncTaskManager();
		}
		return instance;
	}
}
