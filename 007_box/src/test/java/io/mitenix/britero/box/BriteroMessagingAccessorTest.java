/*
 * Checks the messaging accessor against a local HttpServer on an ephemeral port, created before
 * and stopped after each test. The handler URL-decodes the form body and records it in seen,
 * together with the method, the URI and the Authorization header. It then answers with the test's
 * status and reply. sendMessages compares seen with the whole expected request for a user message
 * and a channel message; errors checks which exception each status raises.
 */
package io.mitenix.britero.box;

import com.sun.net.httpserver.HttpServer;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.britero.box.schemas.ChannelMessageContext;
import io.mitenix.britero.box.schemas.UserMessageContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BriteroMessagingAccessorTest {
	private HttpServer server;
	private volatile String seen;
	private int status = 200;
	private String reply = "";

	@BeforeEach
	void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Decoding the body lets the assertions compare the messageContext JSON as plain text
			// instead of its percent-encoded form.
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Authorization") + " " + URLDecoder.decode(body, StandardCharsets.UTF_8);
			byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}

	@AfterEach
	void stop() {
		server.stop(0);
	}

	private BriteroMessagingAccessor accessor() throws IOException {
		// The bot-token given here is expected back on each call as a Bearer Authorization header.
		return new BriteroMessagingAccessor(new URL("http://127.0.0.1:" + server.getAddress().getPort()), 5000, "bot-token");
	}

	@Test
	void sendMessages() throws Exception {
		reply = "true";
		assertTrue(accessor().postSendUserMessage(new UserMessageContext().user("ana").message("hello")));
		assertEquals("POST /messaging/user/message Bearer bot-token messageContext={\"user\":\"ana\",\"message\":\"hello\"}", seen);
		assertTrue(accessor().postSendChannelMessage(new ChannelMessageContext().team("t").channel("c").message("hi")));
		assertEquals("POST /messaging/channel/message Bearer bot-token messageContext={\"team\":\"t\",\"channel\":\"c\",\"message\":\"hi\"}", seen);
	}

	@Test
	void errors() throws Exception {
		BriteroMessagingAccessor accessor = accessor();
		UserMessageContext context = new UserMessageContext().user("ana").message("hello");
		status = 401;
		assertThrows(Unauthorized.class, () -> accessor.postSendUserMessage(context));
		status = 404;
		assertThrows(NotFound.class, () -> accessor.postSendUserMessage(context));
		status = 409;
		// The test expects 409 to surface as InternalServerError.
		assertThrows(InternalServerError.class, () -> accessor.postSendUserMessage(context));
	}
}
