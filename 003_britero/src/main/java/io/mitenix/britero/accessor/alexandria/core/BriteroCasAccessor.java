/*
 * Implements the AuthService login flow for a CAS server. authenticate returns a per-login object
 * that makes a random request token without any server call. It sends the browser to the CAS login
 * with the space's callback URL, validates the ticket that comes back, and issues its own random
 * access token. The users map is shared by every Authentication of this accessor and ties each
 * access token id to the user read from the validation answer. valid, me and logout work only from
 * that map, so a token is known only to this instance, and only after accessToken(verifier) has
 * succeeded.
 */
package io.mitenix.britero.accessor.alexandria.core;

import io.mitenix.alexandria.logger.Logger;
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

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Login through a CAS server (protocol 3.0): the browser logs in at /login for the space's callback, which brings
 * back a service ticket (the verifier); /p3/serviceValidate turns it into the user and its attributes (displayName,
 * mail, preferredLanguage). The access token is issued here and names that user until logout.
 */
public class BriteroCasAccessor implements AuthService {
	private final Space space;
	private final URL url;
	private final RestAccessor api;
	/**
	 * Maps access token id to user. The ConcurrentHashMap lets logins, lookups and logouts run on
	 * different threads.
	 */
	private final Map<String, UserInfo> users = new ConcurrentHashMap<>();

	/**
	 * The CAS 3.0 XML namespace. Element lookups by namespace find nothing unless the parser is
	 * namespace aware.
	 */
	private static final String CasNamespace = "http://www.yale.edu/tp/cas";
	private static final String LoginPath = "/login?service=%s";
	private static final String ValidatePath = "/p3/serviceValidate";
	private static final String LogoutPath = "/logout";

	public BriteroCasAccessor(Space space, URL url) {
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
		URL callbackUrl = callbackUrl();
		// Checked once here, so a space without a URL fails before any login starts. The per-login
		// object then reuses callbackUrl.
		if (callbackUrl == null) throw new SpaceAuthCallbackUrlIsNull();
		return new AuthService.Authentication() {
			private Token requestToken;
			private Token accessToken;

			/**
			 * CAS has no request token: this one only stands for the login under way.
			 */
			public Token requestToken() {
				// Clearing accessToken means an earlier login of this object no longer shows after
				// a new one starts.
				this.requestToken = token(UUID.randomUUID().toString());
				this.accessToken = null;
				return requestToken;
			}

			public URL authenticationUrl(Token requestToken) throws CouldNotObtainAuthorizationUrl {
				try {
					return new URL(url + String.format(LoginPath, URLEncoder.encode(callbackUrl.toString(), StandardCharsets.UTF_8)));
				} catch (Exception exception) {
					throw new CouldNotObtainAuthorizationUrl(exception);
				}
			}

			public Token accessToken() {
				return accessToken;
			}

			public Token accessToken(Verifier verifier) throws CouldNotObtainAccessToken {
				try {
					// The service sent must be the same callback URL as in the login redirect,
					// because CAS checks that the ticket was issued for that service.
					Map<String, String> parameters = Map.of("service", callbackUrl.toString(), "ticket", verifier.value());
					// Any failure, including an authenticationFailure answer, becomes
					// CouldNotObtainAccessToken. In that case no token is stored.
					UserInfo user = userInfo(api.get(url, ValidatePath, parameters).content());
					// A new random access token is made and tied to the user, but only after
					// validation succeeds.
					this.accessToken = token(UUID.randomUUID().toString());
					users.put(accessToken.id(), user);
				} catch (Exception exception) {
					throw new CouldNotObtainAccessToken(exception);
				}
				return accessToken;
			}

			public void invalidate() throws CouldNotInvalidateAccessToken {
				try {
					// Logs out at CAS with the space URL as service. The local mapping is removed
					// only if that call does not throw.
					api.get(url, LogoutPath, Map.of("service", space.url().toString()));
					if (accessToken != null) users.remove(accessToken.id());
				} catch (Exception exception) {
					throw new CouldNotInvalidateAccessToken(exception);
				}
			}

			public AuthService.Authentication.Version version() {
				return Authentication.Version.CAS;
			}
		};
	}

	public boolean valid(Token accessToken) {
		// Only tokens issued by this instance and not yet logged out or invalidated are valid;
		// null is not.
		return accessToken != null && users.containsKey(accessToken.id());
	}

	public FederationInfo info(Token accessToken) {
		// Returns fixed values for any token, even null or unknown, and announces no push server.
		return new FederationInfo() {
			public String name() {
				return "cas";
			}

			public String title() {
				return "CAS federation";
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

	public UserInfo me(Token accessToken) throws CouldNotObtainInfo {
		// A null or unknown token gives CouldNotObtainInfo instead of null.
		UserInfo user = accessToken != null ? users.get(accessToken.id()) : null;
		if (user == null) throw new CouldNotObtainInfo(new IllegalStateException("No user logged in with this token"));
		return user;
	}

	public void logout(Token accessToken) {
		// Drops only the local mapping and makes no call to CAS, unlike invalidate.
		users.remove(accessToken.id());
	}

	/**
	 * Does nothing: this accessor has no push notifications to send.
	 */
	public void addPushListener(Token accessToken, FederationNotificationListener listener) {
	}

	/**
	 * Reads a serviceValidate answer; an authenticationFailure is thrown with its code and text.
	 */
	private UserInfo userInfo(String response) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Required for the getElementsByTagNameNS lookups below.
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8)));
		NodeList failure = document.getElementsByTagNameNS(CasNamespace, "authenticationFailure");
		if (failure.getLength() > 0) {
			Element element = (Element) failure.item(0);
			// The message is the code and trimmed text, for example INVALID_TICKET followed by the
			// server's text. accessToken wraps it as its failure cause.
			throw new IllegalStateException(element.getAttribute("code") + ": " + element.getTextContent().trim());
		}
		// Reads the first cas:user element. An answer without one makes item(0) null and this line
		// throw, which accessToken reports as a failure.
		String username = document.getElementsByTagNameNS(CasNamespace, "user").item(0).getTextContent().trim();
		Map<String, String> attributes = new HashMap<>();
		NodeList list = document.getElementsByTagNameNS(CasNamespace, "attributes");
		// Reads only the element children of the first cas:attributes, keyed by local name. If an
		// attribute repeats, the first value is kept because of putIfAbsent.
		NodeList children = list.getLength() > 0 ? list.item(0).getChildNodes() : null;
		for (int i = 0; children != null && i < children.getLength(); i++)
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
				attributes.putIfAbsent(children.item(i).getLocalName(), children.item(i).getTextContent().trim());
		return new UserInfo() {
			public String username() {
				return username;
			}

			public String fullName() {
				// Falls back to the username when CAS sends no displayName.
				return attributes.getOrDefault("displayName", username);
			}

			public URL photo() {
				return null;
			}

			public String email() {
				// Returns an empty string, not null, when mail is missing.
				return attributes.getOrDefault("mail", "");
			}

			public String language() {
				// Defaults to es when preferredLanguage is missing.
				return attributes.getOrDefault("preferredLanguage", "es");
			}

			public List<String> roleList() {
				// CAS attributes are not mapped to roles, so the list is always empty.
				return Collections.emptyList();
			}
		};
	}

	private static Token token(String id) {
		// A Token whose id is the given string.
		return () -> id;
	}

	private URL callbackUrl() {
		// A space without a URL gives null, which authenticate turns into
		// SpaceAuthCallbackUrlIsNull.
		if (space.url() == null) return null;
		try {
			return new URL(space.url().toString() + "/authenticate-callback");
		} catch (MalformedURLException e) {
			Logger.error(e);
			return null;
		}
	}
}
