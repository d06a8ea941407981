/*
 * Checks that AuthServiceProvider maps "federation.provider" to an accessor class, matching names
 * in any case ("azure" still gives the Azure accessor), and that it returns null when the URL is
 * missing or the provider is unknown. The second test points all three accessors at one fake
 * server. That server gives an OAuth request token on the token route, a CAS authenticationFailure
 * on serviceValidate, and a 401 everywhere else. Each accessor must then turn the refusal into
 * CouldNotObtainAccessToken.
 */
package io.mitenix.britero.accessor;

import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainAccessToken;
import io.mitenix.britero.LocalServer;
import io.mitenix.britero.accessor.alexandria.core.BriteroAzureAccessor;
import io.mitenix.britero.accessor.alexandria.core.BriteroCasAccessor;
import io.mitenix.britero.accessor.alexandria.core.BriteroOauthAccessor;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import static io.mitenix.britero.LocalServer.ok;
import static org.junit.jupiter.api.Assertions.*;

class AuthServiceProviderTest {
	private final AuthServiceProvider provider = new AuthServiceProvider(LocalServer.space("http://127.0.0.1:1/app"));

	@Test
	void picksTheAccessorOfTheConfiguredProvider() {
		assertInstanceOf(BriteroCasAccessor.class, provider.authService(properties("https://cas.example.org", "CAS")));
		assertInstanceOf(BriteroOauthAccessor.class, provider.authService(properties("https://britero.example.org", "Britero")));
		AuthService azure = provider.authService(properties("https://login.example.org", "azure"));
		assertInstanceOf(BriteroAzureAccessor.class, azure);
		assertEquals("https://login.example.org", azure.url().toString());
		// A known provider without "federation.url" still yields no service.
		assertNull(provider.authService(properties(null, "CAS")));
	}

	@Test
	void errorPaths() throws Exception {
		// "Ldap" matches no Provider value, so no accessor is built.
		assertNull(provider.authService(properties("https://sso.example.org", "Ldap")));
		String casFailure = "<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\"><cas:authenticationFailure code=\"INVALID_TICKET\">Ticket not recognized</cas:authenticationFailure></cas:serviceResponse>";
		try (LocalServer server = new LocalServer(r -> r.path().endsWith("/token/request") ? ok("oauth_token=rt&oauth_token_secret=s&oauth_callback_confirmed=true")
				: r.path().endsWith("/serviceValidate") ? ok(casFailure) : new LocalServer.Answer(401, "CredentialNotFound", null))) {
			// requestToken must succeed for each provider; the failure is expected only at the
			// exchange, which reaches the CAS failure XML or the 401 fallback.
			for (String name : new String[]{"CAS", "Britero", "Azure"}) {
				AuthService.Authentication authentication = provider.authService(properties(server.url(), name)).authenticate();
				authentication.requestToken();
				assertThrows(CouldNotObtainAccessToken.class, () -> authentication.accessToken(() -> "wrong"), name);
			}
		}
	}

	static Properties properties(String url, String provider) {
		Properties properties = new Properties();
		if (url != null) properties.setProperty("federation.url", url);
		properties.setProperty("federation.provider", provider);
		// The Azure keys are set for every provider; with a null url the concatenation gives
		// "null/graph".
		properties.setProperty("federation.connectors.microsoft.azure.graphUrl", url + "/graph");
		properties.setProperty("federation.connectors.microsoft.azure.tenantId", "tenant");
		properties.setProperty("federation.connectors.microsoft.azure.clientId", "client");
		properties.setProperty("federation.connectors.microsoft.azure.clientSecret", "secret");
		return properties;
	}
}
