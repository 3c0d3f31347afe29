/*
 * Keeps one back-office server per run by recording its base address in the backoffice.url system
 * property, which start checks first; serveOnly points that property at a temporary one-file
 * server for a single check.
 */
package com.quavofen.testing;

import backoffice.BackOfficeServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Starts the back-office stand-in once for the test run and points the app at it. */
public final class Server {

	/**
	 * Synchronized so that two callers can't both find the property unset and start two servers.
	 */
	public static synchronized String start() throws Exception {
		// Each Robolectric sandbox loads this class anew: the property keeps one server a run.
		String base = System.getProperty("backoffice.url");
		if (base == null) {
			// Port 0 takes a free port, which is read back from the started server.
			int port = BackOfficeServer.start(new File("stubs/backoffice/www"), 0).getAddress().getPort();
			base = "http://127.0.0.1:" + port + "/";
			System.setProperty("backoffice.url", base);
		}
		return base;
	}

	/** Runs the check with the app pointed at a server of this one file, then points it back. */
	public static void serveOnly(String path, String text, Callable<?> check) throws Exception {
		// Called first so there is a main server address to restore afterwards.
		String base = start();
		File www = Files.createTempDirectory("www").toFile();
		File file = new File(www, path);
		// Creates the folders of a nested path such as vers/Minor.txt.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		HttpServer server = BackOfficeServer.start(www, 0);
		System.setProperty("backoffice.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			check.call();
		} finally {
			System.setProperty("backoffice.url", base);
			server.stop(0);
		}
	}
}
