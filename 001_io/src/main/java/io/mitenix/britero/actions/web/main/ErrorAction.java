/*
 * Serves the application page for an error: the code from the request goes to page, which puts it
 * in the body's data-error attribute and in an error paragraph.
 */
package io.mitenix.britero.actions.web.main;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Configuration;
import io.mitenix.britero.actions.BriteroAction;

/**
 * The application's page telling of an error by its code.
 */
public class ErrorAction extends ApplicationPageAction {

	public ErrorAction(ServiceSupplier serviceSupplier, MessageCarrier carrier, Configuration configuration) {
		super(serviceSupplier, carrier, configuration);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> output.write(page(input.code())));
	}

	interface Input extends BriteroAction.Input {
		/**
		 * A null code renders the page the same way the home page does.
		 */
		String code();
	}
}
