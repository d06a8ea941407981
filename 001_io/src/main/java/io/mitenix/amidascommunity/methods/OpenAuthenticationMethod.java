package io.mitenix.amidascommunity.methods;

import io.mitenix.britero.Authentication;
import io.mitenix.britero.AuthenticationMethod;
import io.mitenix.britero.User;
import io.mitenix.britero.core.AgentInfo;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.FormNotFound;
import io.mitenix.britero.core.exceptions.FormsNotRemoved;
import io.mitenix.britero.core.exceptions.IdentityAlreadyUsed;
import io.mitenix.britero.core.exceptions.UserAlreadyRegistered;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPermissions;
import io.mitenix.britero.core.exceptions.UserRegistrationFailure;
import io.mitenix.britero.services.providers.FormProvider;
import io.mitenix.britero.services.providers.NotificationProvider;
import io.mitenix.britero.services.providers.WorkForceProvider;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Logs a user in by username alone. A new user is enabled at once when the configuration
 * parameter EnableUsersByDefault is true; otherwise a registration form is mailed to the managers.
 */
public class OpenAuthenticationMethod implements AuthenticationMethod {
	private final Authentication self;

	public OpenAuthenticationMethod(Authentication self) {
		this.self = self;
	}

	public AgentInfo info(List<Parameter> parameters) {
		User user = load(parameterValueOf(parameters, "username"));
		return user != null ? workForce().info(user) : null;
	}

	public User login(List<Parameter> parameters) throws UserNotFound, UserPermissions {
		User user = load(parameterValueOf(parameters, "username"));
		if (user == null) throw new UserNotFound(null);
		if (!user.enabled()) throw new UserPermissions(workForce().info(user));
		return user;
	}

	public User register(io.mitenix.britero.core.Authentication authentication, List<Parameter> parameters) throws UserAlreadyRegistered, UserRegistrationFailure, FormGenerateFailure, CouldNotSendMail, UserNotFound {
		String username = parameterValueOf(parameters, "username");
		User user = load(username);
		if (user != null) throw new UserAlreadyRegistered(workForce().info(user));
		user = workForce().newUser(username, username, email(parameters));
		try {
			workForce().link(user, authentication, username);
		} catch (IdentityAlreadyUsed e) {
			throw new UserRegistrationFailure(workForce().info(user));
		}
		user.enabled(Boolean.valueOf(configurationParameter(authentication, "EnableUsersByDefault")));
		save(user);
		if (!user.enabled()) provider(NotificationProvider.class).send(provider(FormProvider.class).createUserRegistrationForm(user, authentication), managerEmails());
		return user;
	}

	public void validateRegister(io.mitenix.britero.core.Authentication authentication, boolean value, Form form) throws FormsNotRemoved, UserNotFound, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		User user = (User) form.sender();
		user.enabled(value);
		save(user);
		if (value) provider(NotificationProvider.class).sendApproved(form, Collections.singletonList(user.email()));
		else provider(NotificationProvider.class).sendRejected(form, Collections.singletonList(user.email()));
		try {
			provider(FormProvider.class).removeUserRegistrationForms(user, authentication);
		} catch (FormNotFound e) {
			throw new FormsNotRemoved(workForce().info(user));
		}
	}

	public void remember(io.mitenix.britero.core.Authentication authentication, List<Parameter> parameters) {
	}

	public void validateRemember(io.mitenix.britero.core.Authentication authentication, List<Parameter> parameters, Form form) {
	}

	public void saveProfile(io.mitenix.britero.core.Authentication authentication, User user, List<Parameter> parameters) {
	}

	public User load(String id) {
		return workForce().agent(id);
	}

	public User loadWithEmail(String email) {
		return workForce().agentWithEmail(email);
	}

	public String email(List<Parameter> parameters) {
		return parameterValueOf(parameters, "email");
	}

	public void save(User user) {
		workForce().register(user);
	}

	private List<String> managerEmails() {
		return workForce().managers().stream().map(User::email).collect(Collectors.toList());
	}

	private String parameterValueOf(List<Parameter> parameters, String name) {
		return parameters.stream().filter(p -> p.name().equals(name)).map(Parameter::value).findFirst().orElse(null);
	}

	private String configurationParameter(io.mitenix.britero.core.Authentication authentication, String name) {
		return parameterValueOf(authentication.configuration().parameters(), name);
	}

	private WorkForceProvider workForce() {
		return provider(WorkForceProvider.class);
	}

	private <T extends io.mitenix.britero.services.providers.Provider> T provider(Class<T> providerClass) {
		return self.briteroWrapper().provider(providerClass);
	}
}
