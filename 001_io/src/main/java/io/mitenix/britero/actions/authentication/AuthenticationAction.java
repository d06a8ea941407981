/*
 * Base for the authentication actions; it passes the service supplier and message carrier up to
 * BriteroAction and declares the input they share.
 */
package io.mitenix.britero.actions.authentication;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;

public abstract class AuthenticationAction extends BriteroAction {

	public AuthenticationAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	/**
	 * Adds the raw Authorization header to the base input and redeclares requestToken for the
	 * authentication actions.
	 */
	interface Input extends BriteroAction.Input {

		String headerAuthorization();

		@Override
		String requestToken();
	}
}
