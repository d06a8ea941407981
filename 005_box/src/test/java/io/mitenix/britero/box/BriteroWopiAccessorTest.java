/*
 * Runs a stub server for each test that stores method, raw URI and request body in seen, replying
 * with the status and body the test set. It checks that getWopiCheckFileInfo sends GET with a
 * canWrite query and returns the body unchanged. It also checks that postWopiFile sends a
 * multipart POST to the contents route. Mapping statuses to exceptions depends on the method: 409
 * is Unknown for check-file-info but Conflict for a file upload.
 */
package io.mitenix.britero.box;

import com.sun.net.httpserver.HttpServer;
import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Conflict;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.exceptions.Unknown;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BriteroWopiAccessorTest {
	private HttpServer server;
	private volatile String seen;
	private int status = 200;
	private String reply = "";

	@BeforeEach
	void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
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

	private BriteroWopiAccessor accessor() throws IOException {
		return new BriteroWopiAccessor(new URL("http://127.0.0.1:" + server.getAddress().getPort()));
	}

	@Test
	void checkFileInfoAndPutFile() throws Exception {
		reply = "{\"BaseFileName\":\"a.docx\"}";
		assertEquals(reply, accessor().getWopiCheckFileInfo("f1", null, true));
		// With a null access token only canWrite is in the query; the trailing space stands for
		// the empty body.
		assertEquals("GET /document/wopi/files/f1?canWrite=true ", seen);
		reply = "saved";
		Resource content = new Resource("a.docx", "application/octet-stream", "DOC".getBytes());
		assertEquals("saved", accessor().postWopiFile("f1", "at", content));
		assertTrue(seen.startsWith("POST /document/wopi/files/f1/contents "), seen);
		// The multipart body has an access_token field with value "at" and a file part named after
		// the Resource.
		assertTrue(seen.contains("name=\"access_token\"\r\n\r\nat\r\n") && seen.contains("filename=\"a.docx\"") && seen.contains("DOC"), seen);
	}

	@Test
	void errors() throws Exception {
		BriteroWopiAccessor accessor = accessor();
		// A null content type and empty bytes are enough here, since only the status decides each
		// outcome.
		Resource content = new Resource("a.docx", null, new byte[0]);
		status = 400;
		assertThrows(BadRequest.class, () -> accessor.getWopiCheckFileInfo("f1", "at", false));
		status = 401;
		assertThrows(Unauthorized.class, () -> accessor.getWopiFile("f1", "at"));
		status = 404;
		assertThrows(NotFound.class, () -> accessor.getWopiCheckFileInfo("f1", "at", false));
		status = 409;
		// The same 409 gives different exceptions: Unknown here, Conflict on the next line.
		assertThrows(Unknown.class, () -> accessor.getWopiCheckFileInfo("f1", "at", false));
		assertThrows(Conflict.class, () -> accessor.postWopiFile("f1", "at", content));
	}
}
