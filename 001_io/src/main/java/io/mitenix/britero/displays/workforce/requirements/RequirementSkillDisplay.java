/*
 * A display for a Skill requirement, which adds nothing to the generic requirement display beyond
 * binding its type parameter to Skill.
 */
package io.mitenix.britero.displays.workforce.requirements;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Skill;
import io.mitenix.britero.displays.workforce.RequirementDisplay;

public class RequirementSkillDisplay extends RequirementDisplay<Skill> {

	/**
	 * Forwards all arguments unchanged.
	 */
	public RequirementSkillDisplay(Skill requirement, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(requirement, carrier, repository, clientProvider);
	}
}
