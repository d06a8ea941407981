/*
 * Implements AuthService for a Britero federation server using OAuth 1.0a through Scribe. Each
 * Authentication object builds a Scribe service whose endpoints are this server's /authentication
 * routes, signed with the space's name and secret. The flow is requestToken first, then
 * authenticationUrl, which POSTs to the server's authentication route and returns the redirect it
 * answers with, then accessToken(verifier), which trades the stored request token and verifier for
 * the access token. After that, valid, info, me, logout and invalidate call the /api routes with
 * the access token id in the path; no user state is kept here.
 */
package io.mitenix.britero.accessor.alexandria.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.restaccessor.RestAccessor;
import io.mitenix.alexandria.restaccessor.exceptions.RestfulFailure;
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
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainRequestToken;
import io.mitenix.alexandria.ui.services.auth.exceptions.SpaceAuthCallbackUrlIsNull;
import io.mitenix.britero.accessor.alexandria.adapters.response.UserInfoResponseAdapter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Collections;

import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.Api;
import org.scribe.builder.api.DefaultApi10a;
import org.scribe.oauth.OAuthService;

/**
 * Login against a Britero federation server (OAuth 1.0a): the space signs with its name and secret as consumer key
 * and secret, the browser logs in where the server redirects the request token to, and the callback brings the
 * verifier. The user and federation are then read from the server's /api routes.
 */
public class BriteroOauthAccessor implements AuthService {
	private final Space space;
	private final URL url;
	private final RestAccessor api;

	private static final String RequestTokenPath = "/authentication/token/request";
	/**
	 * Each %s takes a token id: the request token for AuthenticationPath, the access token for the
	 * /api routes.
	 */
	private static final String AuthenticationPath = "/authentication/%s";
	private static final String AccessTokenPath = "/authentication/token/access";
	private static final String ValidPath = "/api/valid/%s";
	private static final String InfoPath = "/api/info/%s";
	private static final String MePath = "/api/me/%s";
	private static final String LogoutPath = "/api/logout/%s";
	private static final String InvalidatePath = "/api/invalidate/%s";

	public BriteroOauthAccessor(Space space, URL url) {
		this.space = space;
		this.url = url;
		this.api = new io.mitenix.alexandria.restaccessor.core.RestAccessor();
	}

	public URL url() {
		return url;
	}

	public Space space() {
		return space;
	}

	public AuthService.Authentication authenticate() throws SpaceAuthCallbackUrlIsNull {
		return new AuthService.Authentication() {
			private final OAuthService authService;
			private Token requestToken;
			private Token accessToken;

			{
				// Built once per Authentication. Doing this in an instance initializer lets the
				// missing-callback check throw SpaceAuthCallbackUrlIsNull out of authenticate.
				authService = authService();
			}

			public Token requestToken() throws CouldNotObtainRequestToken {
				try {
					// Fetches a request token from the server's request route. It resets
					// accessToken, so an older token is not returned during a new login.
					this.requestToken = token(authService.getRequestToken().getToken());
					this.accessToken = null;
					return requestToken;
				} catch (Exception exception) {
					throw new CouldNotObtainRequestToken(exception);
				}
			}

			public URL authenticationUrl(Token requestToken) throws CouldNotObtainAuthorizationUrl {
				try {
					// Scribe builds url/authentication/<request token> through apiOf. redirectOf
					// then POSTs there and returns the redirect target that the browser should
					// open.
					return redirectOf(authService.getAuthorizationUrl(scribeToken(requestToken)));
				} catch (Exception exception) {
					throw new CouldNotObtainAuthorizationUrl(exception);
				}
			}

			public Token accessToken() {
				return accessToken;
			}

			public Token accessToken(Verifier verifier) throws CouldNotObtainAccessToken {
				try {
					org.scribe.model.Verifier value = new org.scribe.model.Verifier(verifier.value());
					// Uses the request token stored by requestToken(). Without that call,
					// scribeToken gets null and throws, which is reported as
					// CouldNotObtainAccessToken.
					this.accessToken = token(authService.getAccessToken(scribeToken(requestToken), value).getToken());
				} catch (Exception exception) {
					throw new CouldNotObtainAccessToken(exception);
				}
				return accessToken;
			}

			public void invalidate() throws CouldNotInvalidateAccessToken {
				try {
					// POSTs the access token id to the invalidate route and clears the field only
					// if the call succeeds. With no access token yet, id() throws and that is
					// reported as CouldNotInvalidateAccessToken.
					api.post(url, String.format(InvalidatePath, accessToken.id()), Collections.emptyMap());
					accessToken = null;
				} catch (Exception exception) {
					throw new CouldNotInvalidateAccessToken(exception);
				}
			}

			public AuthService.Authentication.Version version() {
				return Authentication.Version.OAuth1;
			}
		};
	}

	public boolean valid(Token accessToken) {
		// A null token is invalid without any server call.
		if (accessToken == null) return false;
		try {
			// The trimmed body is read as a boolean ignoring case, so TRUE followed by a newline
			// counts as true. Any other body counts as false, as does a RestfulFailure.
			return Boolean.parseBoolean(api.get(url, String.format(ValidPath, accessToken.id()), Collections.emptyMap()).content().trim());
		} catch (RestfulFailure e) {
			return false;
		}
	}

	public FederationInfo info(Token accessToken) throws CouldNotObtainInfo {
		try {
			// Fields that are missing or JSON null become null through text.
			JsonObject info = JsonParser.parseString(api.get(url, String.format(InfoPath, accessToken.id()), Collections.emptyMap()).content()).getAsJsonObject();
			String name = text(info, "name"), title = text(info, "title"), subtitle = text(info, "subtitle");
			// A malformed logo or push server address throws here, and that is reported as
			// CouldNotObtainInfo.
			URL logo = text(info, "logo") != null ? new URL(text(info, "logo")) : null;
			URI pushServerUri = text(info, "pushServerUri") != null ? URI.create(text(info, "pushServerUri")) : null;
			return new FederationInfo() {
				public String name() {
					return name;
				}

				public String title() {
					return title;
				}

				public String subtitle() {
					return subtitle;
				}

				public URL logo() {
					return logo;
				}

				@Override
				public URI pushServerUri() {
					return pushServerUri;
				}
			};
		} catch (Exception exception) {
			throw new CouldNotObtainInfo(exception);
		}
	}

	public UserInfo me(Token accessToken) throws CouldNotObtainInfo {
		try {
			// UserInfoResponseAdapter reads the /api/me body. Any failure, whether in the call or
			// the parsing, becomes CouldNotObtainInfo.
			return new UserInfoResponseAdapter().adapt(api.get(url, String.format(MePath, accessToken.id()), Collections.emptyMap()).content());
		} catch (Exception exception) {
			throw new CouldNotObtainInfo(exception);
		}
	}

	public void logout(Token accessToken) {
		try {
			// A RestfulFailure is only logged, so the caller is not told that logout failed.
			api.post(url, String.format(LogoutPath, accessToken.id()), Collections.emptyMap());
		} catch (RestfulFailure e) {
			Logger.error(e);
		}
	}

	/**
	 * Does nothing: the server's /api/info announces no push server.
	 */
	public void addPushListener(Token accessToken, FederationNotificationListener listener) {
	}

	private OAuthService authService() throws SpaceAuthCallbackUrlIsNull {
		URL callbackUrl = callbackUrl();
		if (callbackUrl == null) throw new SpaceAuthCallbackUrlIsNull();
		// The space name and secret are the OAuth consumer key and secret. The callback is where
		// the server sends the verifier.
		return new ServiceBuilder()
				.provider(apiOf())
				.apiKey(space.name())
				.apiSecret(space.secret())
				.callback(callbackUrl.toString())
				.build();
	}

	private Api apiOf() {
		// A Scribe API whose three endpoints are all built on this accessor's server url.
		return new DefaultApi10a() {
			@Override
			public String getRequestTokenEndpoint() {
				return url + RequestTokenPath;
			}

			@Override
			public String getAccessTokenEndpoint() {
				return url + AccessTokenPath;
			}

			@Override
			public String getAuthorizationUrl(org.scribe.model.Token requestToken) {
				return url + String.format(AuthenticationPath, requestToken.getToken());
			}
		};
	}

	/**
	 * The server answers the authentication POST with a redirect to its login page for the request token.
	 */
	private URL redirectOf(String authenticationUrl) throws IOException {
		// Redirect handling is off so that the 3xx answer and its Location header are read instead
		// of followed. Both client and response are closed on return.
		try (CloseableHttpClient client = HttpClients.custom().disableRedirectHandling().build();
			 CloseableHttpResponse response = client.execute(new HttpPost(authenticationUrl))) {
			Header location = response.getFirstHeader("Location");
			// Integer division keeps any 3xx status, for example 302/100 = 3. Any other status,
			// such as 200 or 401, or a missing Location, throws an IOException carrying the status
			// line.
			if (response.getStatusLine().getStatusCode() / 100 != 3 || location == null)
				throw new IOException(response.getStatusLine() + " in " + authenticationUrl);
			// Location is resolved against the POSTed URL, so a relative value such as /login?t=x
			// becomes absolute on the same host.
			return new URL(new URL(authenticationUrl), location.getValue());
		}
	}

	/**
	 * The server checks both token signatures with an empty token secret.
	 */
	private static org.scribe.model.Token scribeToken(Token token) {
		// The token secret is always empty, since only the id is known here.
		return new org.scribe.model.Token(token.id(), "");
	}

	private static Token token(String id) {
		return () -> id;
	}

	private static String text(JsonObject object, String key) {
		JsonElement element = object.get(key);
		// A missing key or JSON null gives null. A value that is an object or array makes
		// getAsString throw.
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	private URL callbackUrl() {
		// Same rule as in the CAS accessor: no space URL means no callback, and authService turns
		// that into SpaceAuthCallbackUrlIsNull.
		if (space.url() == null) return null;
		try {
			return new URL(space.url().toString() + "/authenticate-callback");
		} catch (MalformedURLException e) {
			Logger.error(e);
			return null;
		}
	}
}
