/*
 * Backs the credential-reminder screen: it binds the chosen authentication to the Remember dialog
 * scope and forwards remember requests to AuthenticationService. Nothing is returned, so success
 * is the absence of a declared exception such as TooMuchRememberForms.
 */
package io.mitenix.britero.displays.login;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.TooMuchRememberForms;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.services.AuthenticationService;

import java.util.List;

public class RememberDisplay extends NotLoggedDisplay {

	public RememberDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
	}

	@Override
	public void setAuthentication(Authentication authentication) {
		// Scope Remember selects the reminder dialog in the base class.
		super.setAuthentication(authentication, Dialog.Scope.Remember);
	}

	public void remember(Authentication authentication, List<Parameter> parameterList) throws CouldNotSendMail, FormGenerateFailure, UserNotFound, TooMuchRememberForms {
		AuthenticationService service = serviceSupplier.service(AuthenticationService.class);
		// Nothing is sent back to the client here; callers learn of failure only through the
		// thrown exceptions.
		service.remember(authentication, parameterList);
	}
}
