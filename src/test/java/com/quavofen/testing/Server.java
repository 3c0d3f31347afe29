package com.quavofen.testing;

import backoffice.BackOfficeServer;

import java.io.File;

/** Starts the back-office stand-in once for the test run and points the app at it. */
public final class Server {

	public static synchronized String start() throws Exception {
		// Each Robolectric sandbox loads this class anew: the property keeps one server a run.
		String base = System.getProperty("backoffice.url");
		if (base == null) {
			int port = BackOfficeServer.start(new File("stubs/backoffice/www"), 0).getAddress().getPort();
			base = "http://127.0.0.1:" + port + "/";
			System.setProperty("backoffice.url", base);
		}
		return base;
	}
}
