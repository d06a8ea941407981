/*
 * Dispatches a register display's two operations by the operation string in the input. register
 * resolves the named authentication through authenticationOf and passes it with the parameter
 * list, while exists writes the display's answer for the username. Unknown operations do nothing.
 * The checked registration, form, mail and user failures go to output.error.
 */
package io.mitenix.britero.actions.web.login;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.UserAlreadyRegistered;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserRegistrationFailure;
import io.mitenix.britero.displays.login.RegisterDisplay;

import java.util.List;

/**
 * "register" registers a user with an authentication and its parameters (a mail goes out to be
 * validated); "exists" answers "true" or "false" for a username.
 */
public class RegisterDisplayAction extends BriteroAction {

	public RegisterDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			RegisterDisplay display = locateDisplay(input);
			String operation = input.operation();
			try {
				if (operation.equals("register")) display.register(authenticationOf(input.authentication()), input.parameterList());
				else if (operation.equals("exists")) output.write(String.valueOf(display.exists(input.username())), "text/plain");
			} catch (UserAlreadyRegistered | UserRegistrationFailure | FormGenerateFailure | CouldNotSendMail | UserNotFound error) {
				output.error(error);
			}
		});
	}

	/**
	 * Fields read from the request: register uses authentication and parameterList, and exists
	 * uses only username.
	 */
	interface Input extends BriteroAction.Input {
		String authentication();

		List<Parameter> parameterList();

		String username();
	}
}
