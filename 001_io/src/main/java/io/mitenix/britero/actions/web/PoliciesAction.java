/*
 * Writes the content of a named page from PageService as the response body, in the language of the
 * current browser client, or in the default language when there is no client.
 */
package io.mitenix.britero.actions.web;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.PageNotFound;
import io.mitenix.britero.services.PageService;

/**
 * A page of the graph (a policy), as HTML in the language of the request.
 */
public class PoliciesAction extends BriteroAction {

	public PoliciesAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			try {
				// The language comes from language() and not from the request, so one name can
				// give different content per client; a missing page writes PageNotFound as the
				// error instead.
				output.write(serviceSupplier.service(PageService.class).page(input.name(), language()).content());
			} catch (PageNotFound error) {
				output.error(error);
			}
		});
	}

	interface Input extends BriteroAction.Input {
		String name();
	}
}
