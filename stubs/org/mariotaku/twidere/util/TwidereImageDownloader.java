package org.mariotaku.twidere.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: the image
 * downloader, whose timeout follows the "connection_timeout" setting (seconds) of the client's
 * store, the "preferences" file.
 */
public class TwidereImageDownloader extends BaseImageDownloader {
	private int connectTimeout;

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

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection connection = super.createConnection(url, extra);
		connection.setConnectTimeout(connectTimeout);
		return connection;
	}
}
