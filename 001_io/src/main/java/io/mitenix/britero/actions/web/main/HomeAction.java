/*
 * Serves the application page with a null error, so the body has no data-error attribute and no
 * error paragraph; the page is built each time the task runs.
 */
package io.mitenix.britero.actions.web.main;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Configuration;

/**
 * The home page of the web application.
 */
public class HomeAction extends ApplicationPageAction {

	public HomeAction(ServiceSupplier serviceSupplier, MessageCarrier carrier, Configuration configuration) {
		super(serviceSupplier, carrier, configuration);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> output.write(page(null)));
	}
}
