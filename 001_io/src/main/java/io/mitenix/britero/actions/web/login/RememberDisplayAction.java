/*
 * Handles only the remember operation of a remember display; any other operation returns right
 * after the display is located, without writing output. The authentication named in the input is
 * resolved by authenticationOf and passed with the parameter list. Mail, form generation, unknown
 * user and too-many-forms failures are written to output.error.
 */
package io.mitenix.britero.actions.web.login;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.TooMuchRememberForms;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.displays.login.RememberDisplay;

import java.util.List;

/**
 * "remember" sends the recovery mail of an authentication to the user its parameters name.
 */
public class RememberDisplayAction extends BriteroAction {

	public RememberDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			RememberDisplay display = locateDisplay(input);
			// The display is located before the operation check, so locateDisplay runs even for
			// operations that are ignored.
			if (!input.operation().equals("remember")) return;
			try {
				display.remember(authenticationOf(input.authentication()), input.parameterList());
			} catch (CouldNotSendMail | FormGenerateFailure | UserNotFound | TooMuchRememberForms error) {
				output.error(error);
			}
		});
	}

	interface Input extends BriteroAction.Input {
		String authentication();

		List<Parameter> parameterList();
	}
}
