package com.a.a.b.d;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for an image loader library that no registry serves under these shortened names: the
 * default downloader. http(s) through HttpURLConnection, content: and file: through the
 * ContentResolver.
 */
public class a_2 implements b_2 {
	protected final Context context;
	protected int connectTimeout = 5000;
	protected int readTimeout = 20000;

	public a_2(Context context) {
		this.context = context;
	}

	@Override
	public InputStream a(String imageUri, Object extra) throws IOException {
		String scheme = Uri.parse(imageUri).getScheme();
		if ("http".equals(scheme) || "https".equals(scheme)) {
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				throw new IOException("HTTP " + conn.getResponseCode() + " " + imageUri);
			}
			return conn.getInputStream();
		}
		InputStream in = context.getContentResolver().openInputStream(Uri.parse(imageUri));
		if (in == null) {
			throw new IOException("no stream for " + imageUri);
		}
		return in;
	}
}
