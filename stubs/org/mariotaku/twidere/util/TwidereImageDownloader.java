package org.mariotaku.twidere.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the image downloader, whose timeout follows the "connection_timeout" setting (seconds).
 */
public class TwidereImageDownloader extends com.a.a.b.d.a_2 {

	public TwidereImageDownloader(Context context) {
		super(context);
		reloadConnectivitySettings();
	}

	public void reloadConnectivitySettings() {
		String seconds = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("connection_timeout", "10");
		try {
			connectTimeout = Integer.parseInt(seconds) * 1000;
		} catch (NumberFormatException e) {
			connectTimeout = 10000;
		}
	}
}
