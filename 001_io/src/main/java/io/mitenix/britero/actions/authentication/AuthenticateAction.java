/*
 * Redirects the caller to the base URL, with the input's request token appended as a requestToken
 * query parameter.
 */
package io.mitenix.britero.actions.authentication;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Token;

import java.net.MalformedURLException;
import java.net.URL;

public class AuthenticateAction extends AuthenticationAction {

	public AuthenticateAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Action.Task<AuthenticationAction.Input, BriteroAction.Output> task() {
		return this.createTask((input, output) -> output.redirect(this.homeUrl(input, Token.build(input.requestToken()))));
	}

	/**
	 * Builds baseUrl()?requestToken=<id>, e.g. id t1 gives <base>?requestToken=t1; if the text is
	 * not a valid URL it returns null, and that null goes straight to output.redirect.
	 */
	private URL homeUrl(Input input, Token requestToken) {
		try {
			return new URL(baseUrl() + "?requestToken=" + requestToken.id());
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
