// Stand-in for io.mitenix.alexandria.ui.services.push.UISession (Alexandria UI): a browser session; it holds the
// login in progress, then the user and the access token the federation gave.
package io.mitenix.alexandria.ui.services.push;

import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.auth.Token;

public class UISession {
	private final String id;
	private final AuthService authService;
	private AuthService.Authentication authentication;
	private String returnUrl;
	private Token token;
	private User user;

	public UISession(String id, AuthService authService) {
		this.id = id;
		this.authService = authService;
	}

	public String id() {
		return id;
	}

	public User user() {
		return user;
	}

	public Token token() {
		return token;
	}

	/**
	 * The user's language, or "en".
	 */
	public String discoverLanguage() {
		return user != null && user.language() != null && !user.language().isEmpty() ? user.language() : "en";
	}

	public AuthService.Authentication authentication() {
		return authentication;
	}

	/**
	 * A login has started: it ends at the callback, which goes back to the return URL.
	 */
	public void authentication(AuthService.Authentication authentication, String returnUrl) {
		this.authentication = authentication;
		this.returnUrl = returnUrl;
	}

	public String returnUrl() {
		return returnUrl;
	}

	public void login(Token token, User user) {
		this.token = token;
		this.user = user;
	}

	/**
	 * Ends the login here and at the federation.
	 */
	public void logout() {
		if (authService != null && token != null) authService.logout(token);
		token = null;
		user = null;
	}
}
