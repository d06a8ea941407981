/*
 * Lists authorizations as requirements: requirements() wraps the WorkForceService authorizations
 * in a new RequirementList, and the base class handles listing, opening and linking.
 */
package io.mitenix.britero.displays.workforce;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Authorization;
import io.mitenix.britero.core.RequirementList;
import io.mitenix.britero.services.WorkForceService;

public class RequirementAuthorizationListDisplay extends RequirementListDisplay<Authorization> {

	public RequirementAuthorizationListDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
	}

	@Override
	protected RequirementList<Authorization> requirements() {
		// Built fresh on every call, so each send in the base refresh queries the service again.
		return new RequirementList<>(serviceSupplier.service(WorkForceService.class).authorizations());
	}


}
