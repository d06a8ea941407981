/*
 * Runs a stub server for each test that stores method, raw URI and Authorization header in seen,
 * answering with whatever status and reply the test set first. The tests check that getUserToken
 * sends GET /admin/user/{name}/token with the admin token as bearer and returns the body. They
 * also check that a space in the name stays inside one path segment, and how statuses map to
 * exceptions: 400 BadRequest, 401 Unauthorized, 404 NotFound, and 409 InternalServerError.
 */
package io.mitenix.britero.box;

import com.sun.net.httpserver.HttpServer;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class AdminTokensAccessorTest {
	private HttpServer server;
	/**
	 * Written on the server thread, read on the test thread.
	 */
	private volatile String seen;
	private int status = 200;
	private String reply = "";

	@BeforeEach
	void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Authorization");
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			// -1 tells HttpServer that an empty reply has no body.
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@AfterEach
	void stop() {
		server.stop(0);
	}

	private AdminTokensAccessor accessor() throws IOException {
		return new AdminTokensAccessor(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/"), 5000, "admin-token");
	}

	@Test
	void userToken() throws Exception {
		reply = "token-of-ana";
		assertEquals("token-of-ana", accessor().getUserToken("ana"));
		assertEquals("GET /admin/user/ana/token Bearer admin-token", seen);
	}

	@Test
	void userNameWithASpaceStaysOnePathSegment() throws Exception {
		reply = "token-of-ana";
		assertEquals("token-of-ana", accessor().getUserToken("ana maria"));
		// The URI's string form keeps percent-encoding, so the space shows as %20.
		assertEquals("GET /admin/user/ana%20maria/token Bearer admin-token", seen);
	}

	@Test
	void errors() throws Exception {
		AdminTokensAccessor accessor = accessor();
		status = 400;
		assertThrows(BadRequest.class, () -> accessor.getUserToken("ana"));
		status = 401;
		assertThrows(Unauthorized.class, () -> accessor.getUserToken("ana"));
		status = 404;
		assertThrows(NotFound.class, () -> accessor.getUserToken("ana"));
		status = 409;
		assertThrows(InternalServerError.class, () -> accessor.getUserToken("ana"));
	}
}
