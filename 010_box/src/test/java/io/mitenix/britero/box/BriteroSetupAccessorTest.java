/*
 * Checks the setup accessor against a local HttpServer on an ephemeral port, recreated for each
 * test. The handler records only the method and the URL-decoded URI, so assertions read query
 * parameters, such as the JSON list of credential parameters, as plain text. errors uses the
 * four-argument constructor with a temporary directory. It checks both the exception each status
 * raises and how many files land in that directory.
 */
package io.mitenix.britero.box;

import com.sun.net.httpserver.HttpServer;
import io.mitenix.alexandria.exceptions.Conflict;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.britero.box.schemas.Parameter;
import io.mitenix.britero.box.schemas.UserInfo;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BriteroSetupAccessorTest {
	private HttpServer server;
	private volatile String seen;
	/**
	 * seen and status are shared between the handler thread and the test thread, hence volatile.
	 */
	private volatile int status = 200;
	private String reply = "";

	@BeforeEach
	void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestMethod() + " " + URLDecoder.decode(exchange.getRequestURI().toString(), StandardCharsets.UTF_8);
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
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

	private URL url() throws IOException {
		return new URL("http://127.0.0.1:" + server.getAddress().getPort());
	}

	@Test
	void userWithCredential() throws Exception {
		reply = "{\"name\":\"ana\",\"title\":\"Ana Ruiz\",\"roleList\":[\"manager\"]}";
		UserInfo user = new BriteroSetupAccessor(url()).postUserWithCredential("password", List.of(new Parameter().name("username").value("ana")));
		// The parameters list travels in the query as a JSON array, readable here because the
		// handler decodes the URI.
		assertEquals("POST /setup/user/with-credential?authentication=password&parameters=[{\"name\":\"username\",\"value\":\"ana\"}]", seen);
		assertEquals("Ana Ruiz", user.title());
		assertEquals(List.of("manager"), user.roleList());
	}

	@Test
	void errors(@TempDir File outBox) throws Exception {
		BriteroSetupAccessor accessor = new BriteroSetupAccessor(url(), 5000, outBox, 1);
		status = 401;
		assertThrows(Unauthorized.class, () -> accessor.getUserInfo("t"));
		status = 409;
		assertThrows(Conflict.class, () -> accessor.getUserInfo("t"));
		// After 401 and 409 the directory is still empty; only the 404 failure below leaves one
		// file there.
		assertEquals(0, outBox.list().length);
		status = 404;
		assertThrows(InternalServerError.class, () -> accessor.getUserInfo("t"));
		assertEquals(1, outBox.list().length);
		// seen holds the last request, the 404 call, with the token passed as a query parameter.
		assertEquals("GET /setup/user/info?token=t", seen);
	}
}
