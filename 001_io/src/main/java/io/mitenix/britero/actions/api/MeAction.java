/*
 * Replies with the AgentInfo of the user whose session holds the access token.
 */
package io.mitenix.britero.actions.api;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.AgentInfo;
import io.mitenix.britero.core.exceptions.CredentialNotFound;

/**
 * The profile of the user an access token was granted to.
 */
public class MeAction extends ApiAction {

	public MeAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Action.Task<Input, Output> task() {
		return createTask((input, output) -> {
			try {
				// accessCredential throws unless the credential has a session, so session() is not
				// null here; a session with no user gives null info through infoOf rather than an
				// error.
				output.agentInfo(infoOf(accessCredential(input).session().user()));
			} catch (CredentialNotFound error) {
				output.error(error);
			}
		});
	}

	interface Output extends BriteroAction.Output {
		void agentInfo(AgentInfo info);
	}
}
