/*
 * Fakes the federation's OAuth 1 exchange on a JDK HttpServer bound to a free local port. One
 * catch-all handler chooses a redirect or a body by path and records each request as method plus
 * path. The access token embeds the current user, and /api/me/ returns that name, so setting user
 * before a login decides who signs in. space must hold the box's URL before the login page is
 * requested.
 */
package io.mitenix.britero.identityeditor.box;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Britero federation server on 127.0.0.1 (free port) for the OAuth routes and /api/me: its login page logs in
 * user at once and sends the browser back to the space's callback with the verifier.
 */
class Federation implements AutoCloseable {
	/**
	 * A copy-on-write list, because the server thread adds entries while the test thread reads
	 * them.
	 */
	final List<String> requests = new CopyOnWriteArrayList<>();
	final HttpServer server;
	volatile String user = "ana";
	volatile String space;

	Federation() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
			requests.add(exchange.getRequestMethod() + " " + path);
			// Request-token authorization redirects to this server's /login, and /login redirects
			// straight to the space callback with verifier v1.
			String location = path.equals("/authentication/rt") ? url() + "/login"
					: path.equals("/login") ? space + "/authenticate-callback?oauth_token=rt&oauth_verifier=v1" : null;
			// The access token is issued only when the Authorization header carries verifier v1.
			// substring(11) drops "/api/me/at-", so "/api/me/at-ana" answers with the name ana.
			String body = path.equals("/authentication/token/request") ? "oauth_token=rt&oauth_token_secret=&oauth_callback_confirmed=true"
					: path.equals("/authentication/token/access") && authorization.contains("oauth_verifier=\"v1\"") ? "oauth_token=at-" + user + "&oauth_token_secret="
					: path.startsWith("/api/me/at-") ? "{\"name\":\"" + path.substring(11) + "\",\"title\":\"\",\"image\":\"\",\"email\":\"\",\"language\":\"en\"}"
					: path.startsWith("/api/logout/") ? "" : null;
			if (location != null) exchange.getResponseHeaders().add("Location", location);
			byte[] bytes = body != null ? body.getBytes(StandardCharsets.UTF_8) : new byte[0];
			// A Location header gives 302, otherwise a body gives 200, otherwise 401. An empty
			// body, as for /api/logout/, is sent with length -1, which HttpServer treats as no
			// body.
			exchange.sendResponseHeaders(location != null ? 302 : body != null ? 200 : 401, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
