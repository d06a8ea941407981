/*
 * Handles the save operation of a remember form display by passing the request's parameter list to
 * save; other operations return without effect. An unknown user, or forms that could not be
 * removed, is reported through output.error.
 */
package io.mitenix.britero.actions.web.login;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.exceptions.FormsNotRemoved;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.displays.form.RememberFormDisplay;

import java.util.List;

/**
 * "save" sets the new credentials (for example the password) of a remember form.
 */
public class RememberFormDisplayAction extends BriteroAction {

	public RememberFormDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			RememberFormDisplay display = locateDisplay(input);
			if (!input.operation().equals("save")) return;
			try {
				display.save(input.parameterList());
			} catch (UserNotFound | FormsNotRemoved error) {
				output.error(error);
			}
		});
	}

	/**
	 * Beyond the base input, only the parameter list is read; save receives nothing else from the
	 * request.
	 */
	interface Input extends BriteroAction.Input {
		List<Parameter> parameterList();
	}
}
