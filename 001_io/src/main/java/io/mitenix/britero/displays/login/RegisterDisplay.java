/*
 * Backs the sign-up screen: it binds the chosen authentication to the Register dialog scope,
 * forwards registration to AuthenticationService and checks whether a name is taken through
 * WorkForceService. Every exception register declares comes from the service call and reaches the
 * caller unchanged.
 */
package io.mitenix.britero.displays.login;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.User;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.UserAlreadyRegistered;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserRegistrationFailure;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.services.WorkForceService;

import java.util.List;

public class RegisterDisplay extends NotLoggedDisplay {

	public RegisterDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
	}

	@Override
	public void setAuthentication(Authentication authentication) {
		// Scope Register makes the base class fetch the registration dialog rather than the login
		// one.
		super.setAuthentication(authentication, Dialog.Scope.Register);

	}

	public User register(Authentication authentication, List<Parameter> parameterList) throws UserAlreadyRegistered, UserRegistrationFailure, FormGenerateFailure, CouldNotSendMail, UserNotFound {
		AuthenticationService service = serviceSupplier.service(AuthenticationService.class);
		// The returned User is whatever the service builds from the given parameters.
		return service.register(authentication, parameterList);
	}

	public boolean exists(String username) {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		// True for any agent the service finds under that name, whatever its kind, not only for
		// users.
		return service.agent(username) != null;
	}

}
