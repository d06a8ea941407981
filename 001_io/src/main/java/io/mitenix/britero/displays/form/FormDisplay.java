/*
 * Shows a registration form and passes a manager's approve or reject decision to
 * AuthenticationService.validateRegister. The authentication is read from the form's first extra
 * entry, both for the message sent in init and for the validation call. Exceptions from the
 * service propagate to the caller.
 */
package io.mitenix.britero.displays.form;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;
import io.mitenix.britero.core.exceptions.FormsNotRemoved;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.services.AuthenticationService;

import java.util.HashMap;

/**
 * A user registration form opened from its mail link: shows who registered with which
 * authentication, and approves or rejects the registration.
 */
public class FormDisplay extends Display {
	private final Form form;

	public FormDisplay(Form form, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
		this.form = form;
	}

	@Override
	protected void init() {
		super.init();
		sendForm();
	}

	public void approve() throws FormsNotRemoved, UserNotFound, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		validate(true);
	}

	public void reject() throws FormsNotRemoved, UserNotFound, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		validate(false);
	}

	private void validate(boolean value) throws FormsNotRemoved, UserNotFound, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		// The service runs first; if it throws, the "validated" message below is not sent.
		serviceSupplier.service(AuthenticationService.class).validateRegister(authentication(), value, form);
		// Tells the client the outcome under "approved": true for approve, false for reject.
		carryWithId("validated", "approved", value);
	}

	private Authentication authentication() {
		// Assumes extra() has at least one entry and that the first is an Authentication;
		// otherwise get or the cast throws.
		return (Authentication) form.extra().get(0);
	}

	private void sendForm() {
		carryWithId("form", new HashMap<String, Object>() {{
			put("user", form.sender());
			put("authentication", authentication());
		}});
	}
}
