/*
 * A display for an Authorization requirement, reusing the generic requirement display and only
 * fixing its type parameter.
 */
package io.mitenix.britero.displays.workforce.requirements;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Authorization;
import io.mitenix.britero.displays.workforce.RequirementDisplay;

public class RequirementAuthorizationDisplay extends RequirementDisplay<Authorization> {

	/**
	 * All arguments pass unchanged to the superclass constructor.
	 */
	public RequirementAuthorizationDisplay(Authorization requirement, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(requirement, carrier, repository, clientProvider);
	}
}
