/*
 * Implements AuthService as an OAuth 2.0 authorization-code login with PKCE against the tenant
 * endpoints named in the configuration. Each authenticate call creates a random code verifier and
 * a Scribe OAuthService, and the authorization URL that service builds carries the verifier's
 * SHA-256 challenge. The caller asks for a request token, then the URL for it, then trades the
 * returned code for an access token by posting it with the verifier to the token endpoint. Tokens
 * are checked, and user details fetched, by calling the userinfo endpoint under the configured
 * graph URL with the token as bearer. The user last read by me is cached in a field that
 * invalidate clears.
 */
package io.mitenix.britero.accessor.alexandria.core;

import com.google.gson.Gson;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.alexandria.restaccessor.RestAccessor;
import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.auth.FederationInfo;
import io.mitenix.alexandria.ui.services.auth.Space;
import io.mitenix.alexandria.ui.services.auth.Token;
import io.mitenix.alexandria.ui.services.auth.UserInfo;
import io.mitenix.alexandria.ui.services.auth.Verifier;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotInvalidateAccessToken;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainAccessToken;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainAuthorizationUrl;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainInfo;
import io.mitenix.alexandria.ui.services.auth.exceptions.SpaceAuthCallbackUrlIsNull;
import io.mitenix.britero.accessor.core.Configuration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContextBuilder;
import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.Api;
import org.scribe.builder.api.DefaultApi20;
import org.scribe.model.OAuthConfig;
import org.scribe.oauth.OAuthService;

public class BriteroAzureAccessor implements AuthService {
	private final Space space;
	private final Configuration configuration;
	/**
	 * Set by me and cleared by invalidate; userInfo() returns it, so it is null until me has
	 * succeeded.
	 */
	private UserInfo userInfo;

	/**
	 * Used by invalidate for the logout request; accessToken(Verifier) builds its own accessor
	 * instead.
	 */
	private final RestAccessor api;
	/**
	 * Configuration keys read through property(). The graph URL prefixes the userinfo call, the
	 * tenant id fills every path template, and the client id and secret go into the authorization,
	 * token and logout requests.
	 */
	private static final String GraphUrl = "federation.connectors.microsoft.azure.graphUrl";
	private static final String TenantId = "federation.connectors.microsoft.azure.tenantId";
	private static final String ClientId = "federation.connectors.microsoft.azure.clientId";
	private static final String ClientSecret = "federation.connectors.microsoft.azure.clientSecret";

	/**
	 * Kept URL-encoded for the authorization query; tokenRequestParameters decodes it again for
	 * the token POST.
	 */
	private static final String Scope = "00000003-0000-0000-c000-000000000000%2F.default";
	private static final SecureRandom Random = new SecureRandom();

	/**
	 * The placeholders are filled in order by tenant id, client id, callback URL, scope and code
	 * challenge. code_challenge_method=S256 tells the server that the challenge is a SHA-256 hash
	 * of the verifier.
	 */
	private static final String AuthorizationUrl = "/%s/oauth2/v2.0/authorize?client_id=%s&response_type=code&redirect_uri=%s&response_mode=query&scope=%s&state=1234&code_challenge=%s&code_challenge_method=S256";
	private static final String TokenPath = "/%s/oauth2/v2.0/token";
	private static final String LogoutPath = "/%s/oauth2/logout?client_id=%s&post_logout_redirect_uri=%s";
	private static final String RevokePath = "/%s/oauth2/v2.0/token/revoke?token=%s";

	/**
	 * The configuration supplies both the base URL and the tenant and client properties.
	 */
	public BriteroAzureAccessor(Space space, Configuration configuration) {
		this.space = space;
		this.configuration = configuration;
		this.api = new io.mitenix.alexandria.restaccessor.core.RestAccessor();
	}

	/**
	 * Base URL of the identity endpoint; the authorization, token and logout paths are appended to
	 * it.
	 */
	public URL url() {
		return configuration.url();
	}

	public io.mitenix.alexandria.ui.services.auth.Space space() {
		return space;
	}

	/**
	 * Each call creates an Authentication with its own code verifier and OAuthService. The
	 * verifier posted in the token request therefore matches the challenge in the URL only when
	 * both steps use the same Authentication object. Throws SpaceAuthCallbackUrlIsNull when the
	 * callback URL can't be built.
	 */
	public AuthService.Authentication authenticate() throws SpaceAuthCallbackUrlIsNull {
		return new AuthService.Authentication() {
			private final String codeVerifier = codeVerifier();
			private final OAuthService authService;
			private Token requestToken;
			private Token accessToken;

			{
				// Field initializers and instance blocks run in the order they are written, so
				// codeVerifier is already set when the service is built from it.
				authService = authService(codeVerifier);
			}

			// Creates a placeholder token with an empty secret whose id() returns a new UUID on
			// every call, so two reads of it differ. Also clears any earlier access token.
			public Token requestToken() {
				this.requestToken = new Token() {
					@Override
					public String id() {
						return UUID.randomUUID().toString();
					}

					public String secret() {
						return "";
					}
				};
				this.accessToken = null;
				return requestToken;
			}

			public URL authenticationUrl(Token requestToken) throws CouldNotObtainAuthorizationUrl {
				try {
					// Accepts only the token object last returned by requestToken, compared by
					// identity; any other token gives null, not an exception.
					if (this.requestToken != requestToken) return null;
					// Scribe takes the URL from apiOf's getAuthorizationUrl, which builds it from
					// configuration and the challenge rather than from the token.
					return new URL(authService.getAuthorizationUrl(token(Optional.of(requestToken))));
				} catch (Exception exception) {
					throw new CouldNotObtainAuthorizationUrl(exception);
				}
			}

			public io.mitenix.alexandria.ui.services.auth.Token accessToken() {
				return accessToken;
			}

			// The verifier's value is the authorization code sent back to the callback URL.
			public io.mitenix.alexandria.ui.services.auth.Token accessToken(Verifier verifier) throws CouldNotObtainAccessToken {
				try {
					RestAccessor accessor = new io.mitenix.alexandria.restaccessor.core.RestAccessor();
					// Posts to the token path under url(), with the code and this Authentication's
					// code verifier in the form fields.
					Response response = accessor.post(url(), tokenPath(), tokenRequestParameters(verifier.value(), codeVerifier));
					// A status other than 200 fails. The exception thrown here is caught by the
					// catch below and wrapped again in CouldNotObtainAccessToken.
					if (response.code() != 200)
						throw new CouldNotObtainAccessToken(new Exception(response.code() + " in " + tokenUrl()));
					// The JSON body is read as a plain map; only access_token is used, looked up
					// each time id() is called.
					Map<String, String> map = new Gson().fromJson(response.content(), Map.class);
					this.accessToken = new Token() {
						@Override
						public String id() {
							return map.get("access_token");
						}

						public String secret() {
							return "";
						}
					};
				} catch (Exception exception) {
					throw new CouldNotObtainAccessToken(exception);
				}
				return accessToken;
			}

			public void invalidate() throws CouldNotInvalidateAccessToken {
				try {
					// Sends a GET to the logout path with the client id and post-logout redirect,
					// then drops the cached user; if the request throws, the cached user stays.
					api.get(url(), logoutPath(), logoutRequestParameters());
					userInfo = null;
				} catch (Exception exception) {
					throw new CouldNotInvalidateAccessToken(exception);
				}
			}

			public AuthService.Authentication.Version version() {
				return Authentication.Version.OAuth2;
			}
		};
	}

	/**
	 * A token counts as valid when the userinfo call answers 200 with a body holding email. A null
	 * token is rejected without a call, and a non-200 status or an I/O error gives an empty map
	 * and so false.
	 */
	public boolean valid(io.mitenix.alexandria.ui.services.auth.Token accessToken) {
		if (accessToken == null) {
			return false;
		}
		Map<String, Object> userInfo = loadUserInfo(accessToken);
		return userInfo.containsKey("email");
	}

	/**
	 * Fixed info that does not depend on the token: no subtitle, logo or push server.
	 */
	public FederationInfo info(Token accessToken) {
		return new FederationInfo() {
			public String name() {
				return "azure";
			}

			public String title() {
				return "Azure federation";
			}

			public String subtitle() {
				return null;
			}

			public URL logo() {
				return null;
			}

			@Override
			public URI pushServerUri() {
				return null;
			}
		};
	}

	/**
	 * Fetches userinfo for the token, caches the mapped UserInfo for userInfo() and returns it. A
	 * response without email, including the empty map from a failed call, raises
	 * CouldNotObtainInfo and leaves the cache unchanged.
	 */
	public UserInfo me(Token accessToken) throws CouldNotObtainInfo {
		Map<String, Object> info = loadUserInfo(accessToken);
		if (!info.containsKey("email")) throw new CouldNotObtainInfo(new IllegalStateException("No user info for this token"));
		this.userInfo = userInfo(info);
		return userInfo;
	}

	public void logout(Token accessToken) { }

	public String logoutUrl() {
		return this.url() + logoutPath();
	}

	public void addPushListener(Token accessToken, FederationNotificationListener listener) throws CouldNotObtainInfo {
	}

	/**
	 * Wraps the request token id in a Scribe token with an empty secret; an empty Optional gives
	 * null.
	 */
	private org.scribe.model.Token token(Optional<Token> requestToken) {
		if (!requestToken.isPresent()) return null;
		return new org.scribe.model.Token(requestToken.get().id(), "");
	}

	/**
	 * The callback URL is checked before build, so a space whose URL can't form one raises
	 * SpaceAuthCallbackUrlIsNull.
	 */
	private OAuthService authService(String codeVerifier) throws SpaceAuthCallbackUrlIsNull {
		ServiceBuilder builder = new ServiceBuilder()
				.provider(apiOf(codeVerifier))
				.apiKey(property(ClientId))
				.apiSecret(property(ClientSecret));
		URL callbackUrl = callbackUrl(space);
		if (callbackUrl == null) throw new SpaceAuthCallbackUrlIsNull();
		builder.callback(callbackUrl.toString());
		return builder.build();
	}

	/**
	 * The Scribe API definition ties the authorization and token endpoints to this tenant and to
	 * the challenge of the given verifier.
	 */
	private Api apiOf(String codeVerifier) {

		return new DefaultApi20() {

			@Override
			public String getAccessTokenEndpoint() {
				return tokenUrl();
			}

			@Override
			public String getAuthorizationUrl(OAuthConfig oAuthConfig) {
				return url() +
						String.format(AuthorizationUrl,
								property(TenantId),
								property(ClientId),
								callbackUrl(space),
								Scope,
								challenge(codeVerifier));
			}
		};

	}

	private String tokenUrl() {
		return this.url() + tokenPath();
	}

	/**
	 * Example: tenant t gives /t/oauth2/v2.0/token.
	 */
	private String tokenPath() {
		return String.format(TokenPath, property(TenantId));
	}

	/**
	 * Form fields for the authorization-code grant. The redirect URI has to match the one in the
	 * authorization URL, and both come from callbackUrl; it falls back to an empty string if the
	 * URL can't be built.
	 */
	private Map<String, String> tokenRequestParameters(String code, String codeVerifier) {
		URL redirectUri = callbackUrl(this.space);
		return new HashMap<>() {{
			put("code", code);
			put("client_id", property(ClientId));
			put("scope", java.net.URLDecoder.decode(Scope, java.nio.charset.StandardCharsets.UTF_8));
			put("redirect_uri", redirectUri != null? redirectUri.toString() : "");
			put("grant_type", "authorization_code");
			put("code_verifier", codeVerifier);
			put("client_secret", property(ClientSecret));
		}};
	}

	/**
	 * 32 random bytes in unpadded URL-safe Base64 give a 43-character verifier.
	 */
	private static String codeVerifier() {
		byte[] bytes = new byte[32];
		Random.nextBytes(bytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	/**
	 * SHA-256 of the verifier's ASCII bytes in unpadded URL-safe Base64; the 32-byte digest also
	 * gives 43 characters. Every Java platform must provide SHA-256, so the catch is not expected
	 * to run.
	 */
	private static String challenge(String codeVerifier) {
		try {
			return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private String logoutPath() {
		return String.format(LogoutPath,
				property(TenantId),
				property(ClientId),
				space().url().toString());
	}

	/**
	 * The same values as the logout query, also passed as parameters to the GET in invalidate.
	 */
	private Map<String, String> logoutRequestParameters() {
		return new HashMap<>() {{
			put("client_id", property(ClientId));
			put("post_logout_redirect_uri", space().url().toString());
		}};
	}

	private String revokePath() {
		return String.format(RevokePath,
				property(TenantId),
				property(ClientId),
				space().url().toString());
	}

	private URL callbackUrl(Space space) {
		try {
			return new URL(space().url().toString() + "/authenticate-callback");
		} catch (MalformedURLException e) {
			Logger.error(e);
		}
		return null;
	}

	/**
	 * Builds a pooled Apache HttpClient for plain and TLS connections, capped at 100 connections
	 * in total, using a default SSL context and the default hostname verifier. Failures to set up
	 * the SSL context are turned into IOException.
	 */
	public static class HttpClientFactory {
		public static CloseableHttpClient client() throws IOException {
			try {
				SSLContextBuilder builder = new SSLContextBuilder();
				SSLConnectionSocketFactory sslConnectionSocketFactory = new SSLConnectionSocketFactory(builder.build(), SSLConnectionSocketFactory.getDefaultHostnameVerifier());
				Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", new PlainConnectionSocketFactory())
						.register("https", sslConnectionSocketFactory)
						.build();
				PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager(registry);
				cm.setMaxTotal(100);
				return HttpClients.custom().setSSLSocketFactory(sslConnectionSocketFactory).setConnectionManager(cm).build();
			} catch (NoSuchAlgorithmException | KeyManagementException e) {
				throw new IOException("Error getting client");
			}
		}
	}

	/**
	 * email becomes the username and name the full name. The other fields are fixed: no photo,
	 * empty email, language "es" and no roles.
	 */
	private UserInfo userInfo(Map<String, Object> from) {
		return new UserInfo() {
			public String username() {
				return from.get("email").toString();
			}

			public String fullName() {
				return from.get("name").toString();
			}

			public URL photo() {
				return null;
			}

			public String email() {
				return "";
			}

			public String language() {
				return "es";
			}

			public List<String> roleList() {
				return Collections.emptyList();
			}
		};
	}

	/**
	 * GETs the userinfo endpoint under the graph URL with the token as bearer, using a new client
	 * that try-with-resources closes after each call. A non-200 status or an I/O error gives an
	 * empty map, which callers take as no user.
	 */
	private Map<String, Object> loadUserInfo(Token token) {
		HttpGet get = new HttpGet(property(GraphUrl) + "/oidc/userinfo");
		get.setHeader("Authorization", "Bearer " + token.id());
		try (CloseableHttpClient client = HttpClientFactory.client()) {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != 200) return Collections.emptyMap();
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuilder result = new StringBuilder();
			String line;
			while ((line = rd.readLine()) != null) {
				result.append(line);
			}
			return new Gson().fromJson(result.toString(), Map.class);
		} catch (IOException e) {
			return Collections.emptyMap();
		}
	}

	private String property(String property) {
		return (String) configuration.property(property);
	}

	/**
	 * The user cached by the last successful me call, or null.
	 */
	public UserInfo userInfo() {
		return userInfo;
	}
}
