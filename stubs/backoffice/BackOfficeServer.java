package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the back-office server (https://backoffice.example/appManager/), which can't be
 * had here: serves the folder stubs/backoffice/www on 127.0.0.1. In .txt files "${base}" becomes
 * this server's own base address, so no served file names a fixed address.
 * Start: java stubs/backoffice/BackOfficeServer.java [port], then run the app with
 * -Dbackoffice.url=http://127.0.0.1:PORT/
 */
public class BackOfficeServer {

	/** Serves www on the port (0: a free one) and returns the server. */
	public static HttpServer start(final File www, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(www, exchange.getRequestURI().getPath());
				byte[] body = null;
				if (file.isFile() && file.getCanonicalPath().startsWith(www.getCanonicalPath())) {
					body = Files.readAllBytes(file.toPath());
					if (file.getName().endsWith(".txt")) {
						body = new String(body, StandardCharsets.UTF_8).replace("${base}", base)
								.getBytes(StandardCharsets.UTF_8);
					}
				}
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					OutputStream out = exchange.getResponseBody();
					try {
						out.write(body);
					} finally {
						out.close();
					}
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = start(new File("stubs/backoffice/www"), port);
		System.out.println("backoffice.url=http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
