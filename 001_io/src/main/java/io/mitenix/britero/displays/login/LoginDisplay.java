/*
 * Drives the login screen: on init it sends the authentication methods for the client's language
 * and any pending request token, then sets loading to false. Login by form or by token is
 * forwarded to the AuthenticationService from serviceSupplier, and its exceptions pass straight to
 * the caller. requestToken must be set before init runs for the token to be sent.
 */
package io.mitenix.britero.displays.login;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.User;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.core.exceptions.CredentialNotFound;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPermissions;
import io.mitenix.britero.services.AuthenticationService;

import java.util.HashMap;
import java.util.List;

public class LoginDisplay extends NotLoggedDisplay {
	/**
	 * Set through requestToken(Token) and read once in init; while it is null nothing is sent for
	 * it.
	 */
	private Token requestToken;

	public LoginDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
	}

	public void requestToken(Token token) {
		this.requestToken = token;
	}

	@Override
	public void init() {
		super.init();
		sendAuthentications(language());
		// loading(false) comes last, after both payloads have been passed to carryWithId.
		sendRequestToken(requestToken);
		loading(false);
	}

	@Override
	public void setAuthentication(Authentication authentication) {
		// Fixes the dialog scope to Login; the base class fetches and sends the matching dialog.
		super.setAuthentication(authentication, Dialog.Scope.Login);
	}

	public User login(Authentication authentication, List<Parameter> parameterList) throws UserNotFound, UserPermissions, CredentialNotFound {
		AuthenticationService service = serviceSupplier.service(AuthenticationService.class);
		return service.login(authentication, parameterList);
	}

	public User loginUsingToken(String token) throws UserNotFound, UserPermissions, CredentialNotFound {
		AuthenticationService service = serviceSupplier.service(AuthenticationService.class);
		return service.loginUsingToken(token);
	}

	public void loading(boolean loading) {
		carryWithId("loading", loading);
	}

	private void sendAuthentications(String language) {
		AuthenticationService service = serviceSupplier.service(AuthenticationService.class);
		setAuthentications(service.authentications(language));
	}

	private void sendRequestToken(Token requestToken) {
		if (requestToken == null) return;
		carryWithId("requestToken", requestToken.id());
	}

	private void setAuthentications(List<Authentication> authenticationList) {
		// A default is named only when exactly one method exists: with one entry its name is sent,
		// with zero or two or more the default is null. An empty list is fine, since get(0) is
		// reached only when the size is 1.
		String defaultAuthentication = authenticationList.size() == 1 ? authenticationList.get(0).name() : null;
		// The double-brace initializer builds an anonymous HashMap subclass holding both entries.
		carryWithId("authenticationList", new HashMap<String, Object>() {{
			put("authenticationList", authenticationList);
			put("defaultAuthentication", defaultAuthentication);
		}});

	}

}
