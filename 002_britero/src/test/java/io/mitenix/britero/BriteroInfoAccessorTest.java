/*
 * Tests BriteroInfoAccessor against a JDK HttpServer on a free local port, recreated for every
 * test. Its single handler records the method and URI of the last request and answers with
 * whatever status and body the test has put in the fields. One test checks the route and the
 * parsed fields of getInfo. The other checks which exception each call throws for 401 and 409
 * answers.
 */
package io.mitenix.britero;

import com.sun.net.httpserver.HttpServer;
import io.mitenix.britero.box.schemas.BriteroInfo;
import io.mitenix.konos.alexandria.exceptions.Conflict;
import io.mitenix.konos.alexandria.exceptions.Unauthorized;
import io.mitenix.konos.alexandria.exceptions.Unknown;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class BriteroInfoAccessorTest {
	private HttpServer server;
	/**
	 * Written on the server's handler thread and read on the test thread, hence volatile.
	 */
	private volatile String seen;
	/**
	 * status and reply are read on every request, so a test may change them between calls, as
	 * errors does.
	 */
	private int status = 200;
	private String reply = "";

	@BeforeEach
	void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI();
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			// An empty reply is sent with length -1, which the JDK server takes as no response
			// body. Otherwise the byte length is declared up front.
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

	private BriteroInfoAccessor accessor() throws IOException {
		return new BriteroInfoAccessor(new URL("http://127.0.0.1:" + server.getAddress().getPort()));
	}

	@Test
	void info() throws Exception {
		reply = "{\"name\":\"britero\",\"title\":\"Britero\",\"logo\":\"http://h/logo.png\"}";
		BriteroInfo info = accessor().getInfo("tk");
		assertEquals("GET /api/info/tk", seen);
		assertEquals("Britero", info.title());
		assertEquals("http://h/logo.png", info.logo());
	}

	@Test
	void errors() throws Exception {
		BriteroInfoAccessor accessor = accessor();
		status = 401;
		assertThrows(Unauthorized.class, () -> accessor.getInfo("tk"));
		assertThrows(Unauthorized.class, () -> accessor.postLogout("tk"));
		// 401 does not map to Unauthorized for every call: getValidToken throws Unknown, and for
		// 409 getMe throws Unknown instead of Conflict.
		assertThrows(Unknown.class, () -> accessor.getValidToken("tk"));
		status = 409;
		assertThrows(Conflict.class, () -> accessor.getInfo("tk"));
		assertThrows(Unknown.class, () -> accessor.getMe("tk"));
	}
}
