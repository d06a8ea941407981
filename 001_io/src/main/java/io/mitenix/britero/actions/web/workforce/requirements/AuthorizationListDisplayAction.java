/*
 * Action for the authorization list display that adds nothing of its own and takes all its
 * behaviour from RequirementListDisplayAction, typed to RequirementSkillListDisplay.
 */
package io.mitenix.britero.actions.web.workforce.requirements;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.web.workforce.RequirementListDisplayAction;
import io.mitenix.britero.displays.workforce.RequirementSkillListDisplay;

public class AuthorizationListDisplayAction extends RequirementListDisplayAction<RequirementSkillListDisplay> {

	public AuthorizationListDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

}
