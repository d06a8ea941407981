/*
 * Logs out the user behind an access token through AuthenticationService.logout(token) and replies
 * "OK" as plain text. The token must pass accessCredential first; otherwise the CredentialNotFound
 * it throws is written to the output and logout is not called.
 */
package io.mitenix.britero.actions.api;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.CredentialNotFound;
import io.mitenix.britero.services.AuthenticationService;

/**
 * Logs the user of an access token out of its browser sessions.
 */
public class LogoutAction extends ApiAction {

	public LogoutAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Action.Task<Input, BriteroAction.Output> task() {
		return createTask((input, output) -> {
			try {
				accessCredential(input);
				serviceSupplier.service(AuthenticationService.class).logout(input.token());
				output.write("OK", "text/plain");
			} catch (CredentialNotFound error) {
				output.error(error);
			}
		});
	}
}
