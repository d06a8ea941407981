/*
 * Runs an in-process HTTP server on the loopback address with a port the OS picks, so accessor
 * tests can point at a real URL. Each request on any path is first recorded as a Request in the
 * shared requests list, then the handler function chooses the Answer, so a test can check
 * afterwards what was sent and in what order. space builds a fixed client application around a
 * given base URL. Close it, as the tests do with try-with-resources, to stop the server.
 */
package io.mitenix.britero;

import com.sun.net.httpserver.HttpServer;

import io.mitenix.alexandria.ui.services.auth.Space;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * A JDK HTTP server on 127.0.0.1 (free port) standing in for a federation server; it records what it was asked.
 */
public class LocalServer implements AutoCloseable {
	/**
	 * Written on the server's dispatch thread and read from the test thread, hence a copy-on-write
	 * list.
	 */
	public final List<Request> requests = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public LocalServer(Function<Request, Answer> handler) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange.getRequestURI().getQuery(),
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), exchange.getRequestHeaders().getFirst("Authorization"));
			requests.add(request);
			Answer answer = handler.apply(request);
			// Only redirects carry a location, so the header is left out when it is null.
			if (answer.location() != null) exchange.getResponseHeaders().add("Location", answer.location());
			byte[] body = answer.body().getBytes(StandardCharsets.UTF_8);
			// For HttpServer, -1 means no body follows, while 0 would mean a chunked body of
			// unknown length.
			exchange.sendResponseHeaders(answer.code(), body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}

	public static Answer ok(String body) {
		return new Answer(200, body, null);
	}

	public static Space space(String url) {
		return new Space() {
			public String name() {
				return "team-editor";
			}

			public String secret() {
				return "s3cret";
			}

			// The URL is parsed on each call, and a malformed one surfaces as an unchecked
			// IllegalArgumentException.
			public URL url() {
				try {
					return new URL(url);
				} catch (MalformedURLException e) {
					throw new IllegalArgumentException(e);
				}
			}
		};
	}

	public record Request(String method, String path, String query, String body, String authorization) {
	}

	public record Answer(int code, String body, String location) {
	}
}
