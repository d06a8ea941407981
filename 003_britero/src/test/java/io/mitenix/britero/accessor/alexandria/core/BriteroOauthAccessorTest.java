/*
 * Follows the Britero OAuth 1.0a flow route by route. A signed POST obtains request token rt-1,
 * and a POST to /authentication/rt-1 gets a 302 whose Location becomes the authentication URL. The
 * exchange carries verifier v-1 in the Authorization header. Then GET /api/valid and /api/me take
 * the access token as a path segment.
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

class BriteroOauthAccessorTest {

	@Test
	void logsInThroughTheBriteroOauthRoutes() throws Exception {
		// The handler needs the server URL, which exists only after construction, so a one-element
		// array holds it; it is filled before any request.
		String[] home = new String[1];
		try (LocalServer server = new LocalServer(r -> switch (r.method() + " " + r.path()) {
			case "POST /authentication/token/request" -> ok("oauth_token=rt-1&oauth_token_secret=s-1&oauth_callback_confirmed=true");
			// The authentication URL must equal this Location exactly.
			case "POST /authentication/rt-1" -> new LocalServer.Answer(302, "", home[0] + "?requestToken=rt-1");
			case "POST /authentication/token/access" -> r.authorization().contains("oauth_verifier=\"v-1\"")
					? ok("oauth_token=at-1&oauth_token_secret=s-1&") : new LocalServer.Answer(401, "", null);
			case "GET /api/valid/at-1" -> ok("true");
			// "title" is what becomes fullName.
			case "GET /api/me/at-1" -> ok("{\"name\":\"ana\",\"title\":\"Ana Pérez\",\"image\":\"" + home[0] + "resource/ana\",\"webSite\":\"\",\"email\":\"ana@example.org\",\"language\":\"es\"}");
			default -> new LocalServer.Answer(404, "", null);
		})) {
			home[0] = server.url() + "/";
			AuthService service = new BriteroOauthAccessor(LocalServer.space("http://127.0.0.1:1/app"), new URL(server.url()));
			AuthService.Authentication authentication = service.authenticate();

			Token requestToken = authentication.requestToken();
			assertEquals("rt-1", requestToken.id());
			// The consumer key is the space name, and the callback is percent-encoded inside the
			// OAuth header.
			String header = server.requests.get(0).authorization();
			assertTrue(header.contains("oauth_consumer_key=\"team-editor\"") && header.contains("oauth_signature=")
					&& header.contains("oauth_callback=\"http%3A%2F%2F127.0.0.1%3A1%2Fapp%2Fauthenticate-callback\""), header);
			assertEquals(home[0] + "?requestToken=rt-1", authentication.authenticationUrl(requestToken).toString());
			Token accessToken = authentication.accessToken(() -> "v-1");
			assertEquals("at-1", accessToken.id());
			// Request 2 is the access exchange, after the request-token POST and the authorize
			// POST, and it must carry the request token.
			assertTrue(server.requests.get(2).authorization().contains("oauth_token=\"rt-1\""));
			assertTrue(service.valid(accessToken));
			UserInfo me = service.me(accessToken);
			assertEquals("ana", me.username());
			assertEquals("Ana Pérez", me.fullName());
		}
	}
}
