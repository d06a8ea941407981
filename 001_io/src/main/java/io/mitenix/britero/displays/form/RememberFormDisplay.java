/*
 * Lets a user set new credentials from a reminder form. init sends the sender, the authentication
 * and the dialog that AuthenticationService gives for the RememberForm scope. save hands the
 * submitted parameters and the form to validateRemember.
 */
package io.mitenix.britero.displays.form;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.exceptions.FormsNotRemoved;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.services.AuthenticationService;

import java.util.HashMap;
import java.util.List;

/**
 * A password reminder form opened from its mail link: the user sets new credentials through the
 * authentication's RememberForm dialog.
 */
public class RememberFormDisplay extends Display {
	private final Form form;

	public RememberFormDisplay(Form form, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
		this.form = form;
	}

	@Override
	protected void init() {
		super.init();
		// Held in a local so the map's instance initializer can call it.
		AuthenticationService service = serviceSupplier.service(AuthenticationService.class);
		carryWithId("form", new HashMap<String, Object>() {{
			put("user", form.sender());
			put("authentication", authentication());
			put("dialog", service.dialog(authentication(), Dialog.Scope.RememberForm));
		}});
	}

	public void save(List<Parameter> parameterList) throws UserNotFound, FormsNotRemoved {
		// If validation throws, the "saved" flag below is not sent.
		serviceSupplier.service(AuthenticationService.class).validateRemember(authentication(), parameterList, form);
		carryWithId("validated", "saved", true);
	}

	private Authentication authentication() {
		// Same rule as in init: the form's first extra entry must be an Authentication.
		return (Authentication) form.extra().get(0);
	}
}
