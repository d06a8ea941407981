/*
 * Abstract base for requirement display actions that only passes the service supplier and message
 * carrier up to BriteroAction.
 */
package io.mitenix.britero.actions.web.workforce.requirements;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Requirement;
import io.mitenix.britero.actions.BriteroAction;

public abstract class RequirementDisplayAction extends BriteroAction {

	public RequirementDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	/**
	 * The authorization and skill action inputs extend this to add the agent.
	 */
	interface Input extends BriteroAction.Input {
		Requirement requirement();
	}

}
