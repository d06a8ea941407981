/*
 * Runs the approve or reject operation a client sends for a form display. The task locates the
 * display from the input and calls the method that matches the operation string, and any other
 * operation does nothing. The five checked failures of approving or rejecting are written to
 * output.error instead of propagating.
 */
package io.mitenix.britero.actions.web.login;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;
import io.mitenix.britero.core.exceptions.FormsNotRemoved;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.displays.form.FormDisplay;

/**
 * "approve" or "reject" the registration of a user registration form.
 */
public class FormDisplayAction extends BriteroAction {

	public FormDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			FormDisplay display = locateDisplay(input);
			String operation = input.operation();
			try {
				// Only the exact strings "approve" and "reject" act, since equals is
				// case-sensitive; "Approve" falls through without effect.
				if (operation.equals("approve")) display.approve();
				else if (operation.equals("reject")) display.reject();
			} catch (FormsNotRemoved | UserNotFound | CouldNotSendMail | FormCommunicationNotFound | FormCommunicationGenerateFailure error) {
				output.error(error);
			}
		});
	}
}
