package io.mitenix.britero.actions.web;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Credential;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.core.exceptions.CredentialNotFound;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPermissions;
import io.mitenix.britero.displays.login.LoginDisplay;
import io.mitenix.britero.services.AuthenticationService;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Logs the browser in, with an authentication and its parameters or with an access token. The
 * soul then shows the user's displays; with the request token of an OAuth login the credential is
 * granted to the user and the browser goes back to the space's callback with the token and its
 * verifier.
 */
public class LoginDisplayAction extends BriteroAction {

	public LoginDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			LoginDisplay display = locateDisplay(input);
			String operation = input.operation();
			try {
				// Both login paths hand their user to logged, which does nothing more when the
				// user is null.
				if (operation.equals("login")) logged(input, display, display.login(authenticationOf(input.authentication()), input.parameterList()));
				else if (operation.equals("loginUsingToken")) logged(input, display, display.loginUsingToken(input.token()));
			} catch (UserNotFound | UserPermissions | CredentialNotFound error) {
				output.error(error);
			}
		});
	}

	/**
	 * Binds the user to the request's client soul. Only an OAuth login that carries a request
	 * token goes on to authenticate that token and redirect.
	 */
	private void logged(Input input, LoginDisplay display, User user) throws CredentialNotFound {
		if (user == null) return;
		soul(clientOf(input)).setUser(user);
		String requestToken = input.requestToken();
		// A null or empty request token is a plain browser login, so it stops after setting the
		// user.
		if (requestToken == null || requestToken.isEmpty()) return;
		// CredentialNotFound thrown here is answered as an error by the task, after the user is
		// already set on the soul.
		Credential credential = serviceSupplier.service(AuthenticationService.class).authenticate(Token.build(requestToken));
		URL callback = callbackOf(credential);
		if (callback != null) display.redirectToSpace(callback);
	}

	/**
	 * The space's callback with oauth_token and oauth_verifier added; null without a callback.
	 */
	private URL callbackOf(Credential credential) {
		String callback = credential.callbackUrl();
		if (callback == null) return null;
		// A callback without a query gets "?", one with a query gets "&". For example "cb?x=1"
		// becomes "cb?x=1&oauth_token=T&oauth_verifier=V".
		String separator = callback.contains("?") ? "&" : "?";
		try {
			// Both values are URL-encoded in UTF-8, so characters such as & or = in them cannot
			// split the query.
			return new URL(callback + separator + "oauth_token=" + encode(credential.requestToken().id()) + "&oauth_verifier=" + encode(credential.verifier().value()));
		} catch (MalformedURLException e) {
			// A malformed callback gives null. There is then no redirect, but the login stands.
			return null;
		}
	}

	private String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	interface Input extends BriteroAction.Input {
		String authentication();

		List<Parameter> parameterList();

		/**
		 * An access token, for loginUsingToken.
		 */
		String token();
	}
}
