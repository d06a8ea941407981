/*
 * Reports whether a token is a live access token as the plain-text body "true" or "false", never
 * as an error.
 */
package io.mitenix.britero.actions.api;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.CredentialNotFound;

/**
 * Answers "true" when the token is a live access token, "false" otherwise.
 */
public class ValidTokenAction extends ApiAction {

	public ValidTokenAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Action.Task<Input, BriteroAction.Output> task() {
		return createTask((input, output) -> output.write(String.valueOf(isValid(input)), "text/plain"));
	}

	/**
	 * Reuses the accessCredential check: any CredentialNotFound, such as for a request token or a
	 * logged-out session, becomes false.
	 */
	private boolean isValid(Input input) {
		try {
			accessCredential(input);
			return true;
		} catch (CredentialNotFound e) {
			return false;
		}
	}
}
