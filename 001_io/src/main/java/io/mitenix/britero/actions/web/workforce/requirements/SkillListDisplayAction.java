/*
 * Action for the skill list display that takes all its behaviour from RequirementListDisplayAction
 * with RequirementSkillListDisplay as the display type, the same shape as the authorization list
 * action.
 */
package io.mitenix.britero.actions.web.workforce.requirements;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.web.workforce.RequirementListDisplayAction;
import io.mitenix.britero.displays.workforce.RequirementSkillListDisplay;

public class SkillListDisplayAction extends RequirementListDisplayAction<RequirementSkillListDisplay> {

	public SkillListDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

}
