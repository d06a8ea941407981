/*
 * Walks a CAS login against LocalServer. It builds the login URL with the URL-encoded callback as
 * service, validates ticket "ST-1" at /p3/serviceValidate, reads user, display name and mail from
 * the success XML into UserInfo, and ends with invalidation.
 */
package io.mitenix.britero.accessor.alexandria.core;

import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.auth.Token;
import io.mitenix.alexandria.ui.services.auth.UserInfo;
import io.mitenix.britero.LocalServer;

import java.net.URL;

import org.junit.jupiter.api.Test;

import static io.mitenix.britero.LocalServer.ok;
import static org.junit.jupiter.api.Assertions.*;

class BriteroCasAccessorTest {
	private static final String Success = "<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\"><cas:authenticationSuccess>"
			+ "<cas:user>ana</cas:user><cas:attributes><cas:displayName>Ana Pérez</cas:displayName><cas:mail>ana@example.org</cas:mail>"
			+ "</cas:attributes></cas:authenticationSuccess></cas:serviceResponse>";

	@Test
	void logsInThroughTheCasEndpoints() throws Exception {
		// Inside the login URL the callback is percent-encoded.
		String callback = "service=http%3A%2F%2F127.0.0.1%3A1%2Fapp%2Fauthenticate-callback";
		try (LocalServer server = new LocalServer(r -> r.path().equals("/p3/serviceValidate") && r.query().contains("ticket=ST-1") ? ok(Success)
				: r.path().equals("/logout") ? ok("") : new LocalServer.Answer(404, "", null))) {
			AuthService service = new BriteroCasAccessor(LocalServer.space("http://127.0.0.1:1/app"), new URL(server.url()));
			AuthService.Authentication authentication = service.authenticate();

			assertEquals(server.url() + "/login?" + callback, authentication.authenticationUrl(authentication.requestToken()).toString());
			Token accessToken = authentication.accessToken(() -> "ST-1");
			// getQuery on the server side returns the decoded query, so here the callback appears
			// unencoded.
			assertTrue(server.requests.get(0).query().contains("service=http://127.0.0.1:1/app/authenticate-callback"));
			assertTrue(service.valid(accessToken));
			UserInfo me = service.me(accessToken);
			assertEquals("ana", me.username());
			assertEquals("Ana Pérez", me.fullName());
			assertEquals("ana@example.org", me.email());
			// The stub answers /logout with an empty 200; afterwards the same token must no longer
			// be valid.
			authentication.invalidate();
			assertFalse(service.valid(accessToken));
		}
	}
}
