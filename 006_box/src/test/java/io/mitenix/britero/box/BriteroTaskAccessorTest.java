package io.mitenix.britero.box;

import com.sun.net.httpserver.HttpServer;
import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.exceptions.Unknown;
import io.mitenix.britero.box.schemas.RequestProperties;
import io.mitenix.britero.box.schemas.Task;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BriteroTaskAccessorTest {
	private HttpServer server;
	/**
	 * Written on the server's handler thread and read on the test thread after the call returns;
	 * volatile makes the latest request visible there.
	 */
	private volatile String seen;
	private int status = 200;
	private String reply = "";

	@BeforeEach
	void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer that no body follows, which the empty default reply
			// needs; 0 would instead announce a chunked body of unknown size.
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

	private BriteroTaskAccessor accessor() throws IOException {
		return new BriteroTaskAccessor(new URL("http://127.0.0.1:" + server.getAddress().getPort()));
	}

	@Test
	void registerAndRejectTask() throws Exception {
		reply = "task-1";
		Resource document = new Resource("contract.pdf", "application/pdf", "PDF".getBytes());
		assertEquals("task-1", accessor().putTask("tk", new RequestProperties().label("Sign it"), document, null, List.of("completed")));
		assertTrue(seen.startsWith("PUT /api/tasks/register "), seen);
		// The label travels as JSON inside a form-encoded field, so quote and colon appear as %22
		// and %3A and the space as +. eventTypes is a multipart part holding a JSON array.
		assertTrue(seen.contains("name=\"eventTypes\"\r\n\r\n[\"completed\"]") && seen.contains("%22label%22%3A%22Sign+it%22") && seen.contains("filename=\"contract.pdf\""), seen);
		reply = "true";
		assertTrue(accessor().postRejectTask("tk", "task-1", "late"));
		assertTrue(seen.startsWith("POST /api/tasks/task-1/reject ") && seen.contains("reason=late") && seen.contains("token=tk"), seen);
		reply = "{\"id\":\"task-1\",\"ts\":1500}";
		Task task = accessor().getTask("tk", "task-1");
		// A numeric ts of 1500 in the reply becomes Instant.ofEpochMilli(1500), so timestamps are
		// read as epoch milliseconds.
		assertEquals(Instant.ofEpochMilli(1500), task.ts());
	}

	@Test
	void errors() throws Exception {
		BriteroTaskAccessor accessor = accessor();
		status = 400;
		assertThrows(BadRequest.class, () -> accessor.getTask("tk", "task-1"));
		status = 401;
		assertThrows(Unauthorized.class, () -> accessor.getTask("tk", "task-1"));
		status = 404;
		assertThrows(NotFound.class, () -> accessor.postRejectTask("tk", "task-1", "late"));
		// The test expects 409 to surface as Unknown rather than a status-specific exception.
		status = 409;
		assertThrows(Unknown.class, () -> accessor.getTask("tk", "task-1"));
	}
}
