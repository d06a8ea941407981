package io.mitenix.britero.actions.web;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.exceptions.ValidationCodeNotValid;
import io.mitenix.britero.displays.application.ApplicationDisplay;
import io.mitenix.britero.services.FormService;

/**
 * Operations of the application display: choosing the admin or home list, the authentication of
 * the login displays, opening a mailed form by its validation code, and refreshing the work board.
 */
public class ApplicationDisplayAction extends BriteroAction {

	public ApplicationDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			ApplicationDisplay display = locateDisplay(input);
			String operation = input.operation();
			// Operations match by exact name. An unknown operation changes nothing and writes no
			// output.
			if (operation.equals("selectAdminDisplay")) display.selectAdminDisplay(input.page());
			else if (operation.equals("selectHomeDisplay")) display.selectHomeDisplay(input.page());
			else if (operation.equals("authentication")) display.authentication(authenticationOf(input.authentication()));
			else if (operation.equals("form")) form(input, output, display);
			else if (operation.equals("refreshWorkBoard")) display.refreshWorkBoard();
		});
	}

	private void form(Input input, Output output, ApplicationDisplay display) {
		// A null form means the validation code matched no form. That answers
		// ValidationCodeNotValid and leaves the display as it was.
		Form form = serviceSupplier.service(FormService.class).form(input.form());
		if (form == null) output.error(new ValidationCodeNotValid());
		else display.form(form);
	}

	interface Input extends BriteroAction.Input {
		/**
		 * An AdminPage or HomePage name.
		 */
		String page();

		String authentication();

		/**
		 * The validation code of the form.
		 */
		String form();
	}
}
