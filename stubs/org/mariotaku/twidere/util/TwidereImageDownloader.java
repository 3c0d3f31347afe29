package org.mariotaku.twidere.util;

import android.content.Context;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the image
 * downloader, whose timeout follows the "connection_timeout" setting (seconds) of the client's
 * store, the "preferences" file.
 */
public class TwidereImageDownloader extends com.a.a.b.d.a_2 {

	public TwidereImageDownloader(Context context) {
		super(context);
		reloadConnectivitySettings();
	}

	public void reloadConnectivitySettings() {
		String seconds = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
				.getString("connection_timeout", "10");
		try {
			connectTimeout = Integer.parseInt(seconds) * 1000;
		} catch (NumberFormatException e) {
			connectTimeout = 10000;
		}
	}
}
