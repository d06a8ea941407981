/*
 * Drives the Azure accessor, built through AuthServiceProvider, against one LocalServer. The
 * server plays both the tenant's token endpoint and, because graphUrl is the server URL plus
 * "/graph", the userinfo endpoint. The first test walks the whole code flow: authorize URL, code
 * exchange, validity check, and user lookup. The second checks PKCE: each authentication draws its
 * own verifier, and the challenge in its authorize URL is derived from the verifier sent at the
 * exchange. The third shows a refused userinfo call becoming CouldNotObtainInfo.
 */
package io.mitenix.britero.accessor.alexandria.core;

import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.auth.Token;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainInfo;
import io.mitenix.britero.LocalServer;
import io.mitenix.britero.accessor.AuthServiceProvider;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import static io.mitenix.britero.LocalServer.ok;
import static org.junit.jupiter.api.Assertions.*;

class BriteroAzureAccessorTest {

	@Test
	void logsInThroughTheAzureEndpoints() throws Exception {
		try (LocalServer server = new LocalServer(r -> switch (r.path()) {
			case "/tenant/oauth2/v2.0/token" -> ok("{\"access_token\":\"at-1\",\"token_type\":\"Bearer\"}");
			// Userinfo answers only when the bearer header carries the token just issued, so this
			// also checks that me sends it.
			case "/graph/oidc/userinfo" -> "Bearer at-1".equals(r.authorization()) ? ok("{\"email\":\"ana@example.org\",\"name\":\"Ana\"}") : new LocalServer.Answer(401, "", null);
			default -> new LocalServer.Answer(404, "", null);
		})) {
			AuthService service = azure(server);
			AuthService.Authentication authentication = service.authenticate();

			Token requestToken = authentication.requestToken();
			// startsWith, because more query parameters such as the PKCE challenge follow; the
			// redirect URI is the space URL plus "/authenticate-callback".
			assertTrue(authentication.authenticationUrl(requestToken).toString().startsWith(server.url()
					+ "/tenant/oauth2/v2.0/authorize?client_id=client&response_type=code&redirect_uri=http://127.0.0.1:1/app/authenticate-callback"));
			Token accessToken = authentication.accessToken(() -> "code-1");
			assertEquals("at-1", accessToken.id());
			// The token POST is the first recorded request, so requestToken and authenticationUrl
			// contacted the server not at all.
			assertTrue(server.requests.get(0).body().contains("code=code-1"));
			assertTrue(service.valid(accessToken));
			assertFalse(service.valid(() -> "other"));
			assertEquals("ana@example.org", service.me(accessToken).username());
			assertEquals("Ana", service.me(accessToken).fullName());
		}
	}

	@Test
	void eachLoginSendsTheS256ChallengeOfItsOwnVerifier() throws Exception {
		try (LocalServer server = new LocalServer(r -> ok("{\"access_token\":\"at-1\"}"))) {
			AuthService.Authentication first = azure(server).authenticate(), second = azure(server).authenticate();
			// Greedy ".*" then a capture up to the next "&" pulls out the code_challenge value
			// alone.
			String url = first.authenticationUrl(first.requestToken()).toString(), challenge = url.replaceAll(".*[?&]code_challenge=([^&]*).*", "$1");
			assertTrue(url.contains("&code_challenge_method=S256"), url);
			assertNotEquals(challenge, second.authenticationUrl(second.requestToken()).toString().replaceAll(".*[?&]code_challenge=([^&]*).*", "$1"));
			first.accessToken(() -> "code-1");
			// The verifier is read from the form body of the first authentication's token POST.
			String verifier = server.requests.get(0).body().replaceAll(".*(^|&)code_verifier=([^&]*).*", "$2");
			// The challenge must be the unpadded base64url of the verifier's SHA-256; the 32-byte
			// digest encodes to 43 characters.
			assertEquals(challenge, Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII))));
		}
	}

	@Test
	void meFailsWhenTheUserInfoIsRefused() throws Exception {
		try (LocalServer server = new LocalServer(r -> new LocalServer.Answer(401, "", null))) {
			// Every call is refused with 401, so me has no userinfo to read.
			assertThrows(CouldNotObtainInfo.class, () -> azure(server).me(() -> "at-1"));
		}
	}

	/**
	 * tenantId "tenant" becomes the first path segment of the token and authorize URLs the stub
	 * routes on.
	 */
	private static AuthService azure(LocalServer server) {
		Properties properties = new Properties();
		properties.setProperty("federation.url", server.url());
		properties.setProperty("federation.provider", "Azure");
		properties.setProperty("federation.connectors.microsoft.azure.graphUrl", server.url() + "/graph");
		properties.setProperty("federation.connectors.microsoft.azure.tenantId", "tenant");
		properties.setProperty("federation.connectors.microsoft.azure.clientId", "client");
		properties.setProperty("federation.connectors.microsoft.azure.clientSecret", "secret");
		return new AuthServiceProvider(LocalServer.space("http://127.0.0.1:1/app")).authService(properties);
	}
}
