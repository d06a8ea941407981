/*
 * Lists skills as requirements for the base list display, which drives refresh, opening and
 * linking.
 */
package io.mitenix.britero.displays.workforce;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Skill;
import io.mitenix.britero.core.RequirementList;
import io.mitenix.britero.services.WorkForceService;

public class RequirementSkillListDisplay extends RequirementListDisplay<Skill> {
	public RequirementSkillListDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
	}

	@Override
	protected RequirementList<Skill> requirements() {
		// A new RequirementList wraps the WorkForceService skills on every call, so each count or
		// list send queries the service again.
		return new RequirementList<>(serviceSupplier.service(WorkForceService.class).skills());
	}
}
