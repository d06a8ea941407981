/*
 * Logs users in through the authentication provider and stores the result in one of two places:
 * the browser session, or, when the request has no session, a per-thread slot that authenticate
 * reads once to grant a credential. Most other calls pass straight to the provider. credential
 * wraps the provider lookup and turns a missing credential into CredentialNotFound, and every
 * token-based call goes through it. For a sessionless user to be granted a credential, a login has
 * to run before authenticate on the same thread.
 */
package io.mitenix.britero.web.services;

import io.mitenix.britero.User;
import io.mitenix.britero.core.AgentInfo;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Credential;
import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.CredentialNotFound;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.FormsNotRemoved;
import io.mitenix.britero.core.exceptions.IdentityAlreadyUsed;
import io.mitenix.britero.core.exceptions.TooMuchRememberForms;
import io.mitenix.britero.core.exceptions.UserAlreadyRegistered;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPermissions;
import io.mitenix.britero.core.exceptions.UserRegistrationFailure;
import io.mitenix.britero.services.BrowserService;
import io.mitenix.britero.services.providers.AuthenticationProvider;

import java.net.URL;
import java.util.List;

/**
 * A login puts the user in the current browser session. A request with no browser session (the
 * mobile login) keeps the user for the rest of the request, so that it can be granted the
 * credential of that request.
 */
public class AuthenticationService implements io.mitenix.britero.services.AuthenticationService {
	/**
	 * Handles registration, remember, profile and credential operations, which receive their
	 * arguments unchanged.
	 */
	private final AuthenticationProvider provider;
	private final BrowserService browserService;
	/**
	 * Holds the user of a sessionless login for the thread serving it. logIn sets it; login,
	 * loginUsingToken and authenticate clear it, so a value left by an earlier call is dropped
	 * before a new login.
	 */
	private final ThreadLocal<User> requestUser = new ThreadLocal<>();

	public AuthenticationService(AuthenticationProvider provider, BrowserService browserService) {
		this.provider = provider;
		this.browserService = browserService;
	}

	@Override
	public List<Authentication> authentications(String language) {
		return provider.authentications(language);
	}

	@Override
	public Authentication mobileAuthentication(String language) {
		return provider.mobileAuthentication(language);
	}

	@Override
	public Dialog dialog(Authentication authentication, Dialog.Scope scope) {
		return provider.dialog(authentication, scope);
	}

	@Override
	public User login(Authentication authentication, List<Parameter> parameters) throws UserNotFound, UserPermissions, CredentialNotFound {
		// Drops any user left on this thread first, so a login that returns null cannot leave the
		// previous user to be granted later.
		requestUser.remove();
		return logIn(provider.login(authentication, parameters));
	}

	@Override
	public User loginUsingToken(String token) throws UserNotFound, UserPermissions, CredentialNotFound {
		requestUser.remove();
		// An unknown token throws CredentialNotFound. A known credential with no session raises
		// UserNotFound, whose agent info carries only the token as its name.
		Credential credential = credential(Token.build(token));
		if (credential.session() == null) throw new UserNotFound(infoOf(token));
		return logIn(credential.session().user());
	}

	@Override
	public boolean isLogged() {
		// Only the browser session counts, so a sessionless login held on the thread reports false
		// here.
		return browserService.currentUser() != null;
	}

	@Override
	public void logout() {
		// Clears only the current browser session's entry; other sessions of the same user and the
		// thread slot are left as they are.
		browserService.currentUser(null);
	}

	@Override
	public void logout(Token accessToken) throws CredentialNotFound {
		Credential credential = credential(accessToken);
		// Signs the credential's user out of every browser session before closing the credential;
		// a credential without a session is just closed.
		if (credential.session() != null) browserService.logout(credential.session().user());
		provider.close(credential);
	}

	@Override
	public User register(Authentication authentication, List<Parameter> parameters) throws UserAlreadyRegistered, UserRegistrationFailure, FormGenerateFailure, CouldNotSendMail, UserNotFound {
		return provider.register(authentication, parameters);
	}

	@Override
	public void validateRegister(Authentication authentication, boolean value, Form form) throws FormsNotRemoved, UserNotFound, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		provider.validateRegister(authentication, value, form);
	}

	@Override
	public void remember(Authentication authentication, List<Parameter> parameters) throws CouldNotSendMail, FormGenerateFailure, UserNotFound, TooMuchRememberForms {
		provider.remember(authentication, parameters);
	}

	@Override
	public void validateRemember(Authentication authentication, List<Parameter> parameters, Form form) throws UserNotFound, FormsNotRemoved {
		provider.validateRemember(authentication, parameters, form);
	}

	@Override
	public void saveProfile(Authentication authentication, User user, List<Parameter> parameters) throws UserNotFound, IdentityAlreadyUsed {
		provider.saveProfile(authentication, user, parameters);
	}

	@Override
	public Credential credential(Token token) throws CredentialNotFound {
		Credential credential = provider.credential(token);
		// Callers rely on a non-null result, so a missing credential becomes CredentialNotFound
		// rather than null.
		if (credential == null) throw new CredentialNotFound(token);
		return credential;
	}

	@Override
	public Credential addCredential(String space, URL callbackUrl) {
		return provider.addCredential(space, callbackUrl);
	}

	@Override
	public Credential addCredential(String space, URL callbackUrl, Token requestToken) throws CredentialNotFound {
		// Looks up the existing credential by its request token and updates its space and
		// callback. It then grants it to the logged user through authenticate, which looks the
		// credential up again.
		provider.update(credential(requestToken), space, callbackUrl);
		return authenticate(requestToken);
	}

	@Override
	public Credential authenticate(Token requestToken) throws CredentialNotFound {
		Credential credential = credential(requestToken);
		// The browser session user wins. The thread slot is only the fallback for a sessionless
		// login, and user stays null when neither is set.
		User user = browserService.currentUser() != null ? browserService.currentUser() : requestUser.get();
		provider.grant(credential, user);
		// Clears the slot after granting, so a sessionless user is used for one credential only.
		requestUser.remove();
		return credential;
	}

	@Override
	public void invalidate(Token token) throws CredentialNotFound {
		provider.remove(credential(token));
	}

	/**
	 * A disabled user (one not approved yet, or disabled by a manager) may not log in.
	 */
	private User logIn(User user) throws UserPermissions {
		// A null from the provider is passed back as null and stores nothing.
		if (user == null) return null;
		if (!user.enabled()) throw new UserPermissions(infoOf(user));
		// With a browser session the user goes into it; otherwise it waits in the thread slot for
		// authenticate.
		if (browserService.currentSession() != null) browserService.currentUser(user);
		else requestUser.set(user);
		return user;
	}

	private AgentInfo infoOf(User user) {
		return infoOf(user.name(), user.fullName(), user.email());
	}

	private AgentInfo infoOf(String name) {
		return infoOf(name, null, null);
	}

	/**
	 * Builds a minimal AgentInfo for exception details; image, web site and language are always
	 * null.
	 */
	private AgentInfo infoOf(String name, String label, String email) {
		return new AgentInfo() {
			@Override
			public String name() {
				return name;
			}

			@Override
			public String label() {
				return label;
			}

			@Override
			public URL image() {
				return null;
			}

			@Override
			public String webSite() {
				return null;
			}

			@Override
			public String email() {
				return email;
			}

			@Override
			public String language() {
				return null;
			}
		};
	}
}
