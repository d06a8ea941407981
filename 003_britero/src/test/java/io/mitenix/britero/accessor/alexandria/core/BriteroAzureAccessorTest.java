package io.mitenix.britero.accessor.alexandria.core;

import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.auth.Token;
import io.mitenix.britero.LocalServer;
import io.mitenix.britero.accessor.AuthServiceProvider;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import static io.mitenix.britero.LocalServer.ok;
import static org.junit.jupiter.api.Assertions.*;

class BriteroAzureAccessorTest {

	@Test
	void logsInThroughTheAzureEndpoints() throws Exception {
		try (LocalServer server = new LocalServer(r -> switch (r.path()) {
			case "/tenant/oauth2/v2.0/token" -> ok("{\"access_token\":\"at-1\",\"token_type\":\"Bearer\"}");
			case "/graph/oidc/userinfo" -> "Bearer at-1".equals(r.authorization()) ? ok("{\"email\":\"ana@example.org\",\"name\":\"Ana\"}") : new LocalServer.Answer(401, "", null);
			default -> new LocalServer.Answer(404, "", null);
		})) {
			Properties properties = new Properties();
			properties.setProperty("federation.url", server.url());
			properties.setProperty("federation.provider", "Azure");
			properties.setProperty("federation.connectors.microsoft.azure.graphUrl", server.url() + "/graph");
			properties.setProperty("federation.connectors.microsoft.azure.tenantId", "tenant");
			properties.setProperty("federation.connectors.microsoft.azure.clientId", "client");
			properties.setProperty("federation.connectors.microsoft.azure.clientSecret", "secret");
			AuthService service = new AuthServiceProvider(LocalServer.space("http://127.0.0.1:1/app")).authService(properties);
			AuthService.Authentication authentication = service.authenticate();

			Token requestToken = authentication.requestToken();
			assertTrue(authentication.authenticationUrl(requestToken).toString().startsWith(server.url()
					+ "/tenant/oauth2/v2.0/authorize?client_id=client&response_type=code&redirect_uri=http://127.0.0.1:1/app/authenticate-callback"));
			Token accessToken = authentication.accessToken(() -> "code-1");
			assertEquals("at-1", accessToken.id());
			assertTrue(server.requests.get(0).body().contains("code=code-1"));
			assertTrue(service.valid(accessToken));
			assertFalse(service.valid(() -> "other"));
			assertEquals("ana@example.org", service.me(accessToken).username());
			assertEquals("Ana", service.me(accessToken).fullName());
		}
	}
}
