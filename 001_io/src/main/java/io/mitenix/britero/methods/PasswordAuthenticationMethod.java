/*
 * Reads parameter lists by name, where the first match wins and an absent name gives null. It
 * reaches every store through the WorkForce, Form and Notification providers of the Authentication
 * layer's Britero wrapper. login resolves the given name as a user id and then as an email,
 * compares salted digests and checks that the user is enabled. register, validateRegister,
 * remember and validateRemember create forms, mail them or remove them through FormProvider and
 * NotificationProvider.
 */
package io.mitenix.britero.methods;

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
import io.mitenix.britero.services.providers.Provider;
import io.mitenix.britero.services.providers.WorkForceProvider;
import org.apache.commons.codec.digest.DigestUtils;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Logs a user in by username (or email) and password, kept in the graph's PasswordStore as a
 * SHA-256 digest salted with the user name. A new user is enabled at once when the configuration
 * parameter EnableUsersByDefault is true; otherwise a registration form is mailed to the managers.
 */
public class PasswordAuthenticationMethod implements AuthenticationMethod {
	/**
	 * The Authentication layer whose graph wrapper supplies every provider used here.
	 */
	private final Authentication self;

	public PasswordAuthenticationMethod(Authentication self) {
		this.self = self;
	}

	public AgentInfo info(List<Parameter> parameters) {
		User user = userOf(parameterValueOf(parameters, "username"));
		// Null when the name matches neither a user id nor an email.
		return user != null ? workForce().info(user) : null;
	}

	public User login(List<Parameter> parameters) throws UserNotFound, UserPermissions {
		String username = parameterValueOf(parameters, "username");
		User user = userOf(username);
		// No user to describe, so infoOf builds a bare info from the typed name.
		if (user == null) throw new UserNotFound(infoOf(username));
		// The digest is salted with user.name(), not with the typed value, so logging in by email
		// still hashes name + ":" + password. A wrong password raises the same UserNotFound as an
		// unknown name.
		if (!digest(user, parameterValueOf(parameters, "password")).equals(workForce().password(user))) throw new UserNotFound(workForce().info(user));
		// Checked after the password, so a disabled account with a wrong password reports
		// UserNotFound rather than UserPermissions.
		if (!user.enabled()) throw new UserPermissions(workForce().info(user));
		return user;
	}

	public User register(io.mitenix.britero.core.Authentication authentication, List<Parameter> parameters) throws UserAlreadyRegistered, UserRegistrationFailure, FormGenerateFailure, CouldNotSendMail, UserNotFound {
		String username = parameterValueOf(parameters, "username");
		// Looks up by id alone; the email is not checked for an existing user here.
		User user = load(username);
		if (user != null) throw new UserAlreadyRegistered(workForce().info(user));
		user = workForce().newUser(username, username, email(parameters));
		try {
			workForce().link(user, authentication, username);
		} catch (IdentityAlreadyUsed e) {
			// IdentityAlreadyUsed is reported as a registration failure carrying the new user's
			// info.
			throw new UserRegistrationFailure(workForce().info(user));
		}
		setPassword(user, parameters);
		// Boolean.valueOf gives true only for "true" in any case; a missing parameter or
		// configuration gives null and so false, leaving the user disabled.
		user.enabled(Boolean.valueOf(configurationParameter(authentication, "EnableUsersByDefault")));
		save(user);
		// A disabled new user triggers a registration form mailed to every manager's email.
		if (!user.enabled()) provider(NotificationProvider.class).send(provider(FormProvider.class).createUserRegistrationForm(user, authentication), managerEmails());
		return user;
	}

	public void validateRegister(io.mitenix.britero.core.Authentication authentication, boolean value, Form form) throws FormsNotRemoved, UserNotFound, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		// The form's sender is the registering user; the cast expects a User.
		User user = (User) form.sender();
		user.enabled(value);
		save(user);
		// The approve or reject mail is sent before the forms are removed, so a removal failure
		// comes after the user was saved and mailed.
		if (value) provider(NotificationProvider.class).sendApproved(form, Collections.singletonList(user.email()));
		else provider(NotificationProvider.class).sendRejected(form, Collections.singletonList(user.email()));
		try {
			provider(FormProvider.class).removeUserRegistrationForms(user, authentication);
		} catch (FormNotFound e) {
			throw new FormsNotRemoved(workForce().info(user));
		}
	}

	public void remember(io.mitenix.britero.core.Authentication authentication, List<Parameter> parameters) throws FormGenerateFailure, CouldNotSendMail, UserNotFound {
		// Looks the user up by the "email" parameter alone.
		User user = loadWithEmail(email(parameters));
		provider(NotificationProvider.class).send(provider(FormProvider.class).createRememberForm(user, authentication), Collections.singletonList(user.email()));
	}

	public void validateRemember(io.mitenix.britero.core.Authentication authentication, List<Parameter> parameters, Form form) throws UserNotFound, FormsNotRemoved {
		User user = (User) form.sender();
		// The new password is digested with the form sender's name as salt, the same way login
		// computes it.
		setPassword(user, parameters);
		try {
			provider(FormProvider.class).removeRememberForms(user, authentication);
		} catch (FormNotFound e) {
			throw new FormsNotRemoved(workForce().info(user));
		}
	}

	public void saveProfile(io.mitenix.britero.core.Authentication authentication, User user, List<Parameter> parameters) throws UserNotFound {
		// Without a "password" parameter the profile save changes nothing here.
		if (parameterValueOf(parameters, "password") != null) setPassword(user, parameters);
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

	protected User userOf(String username) {
		User user = load(username);
		// The id lookup wins; the email lookup runs only when no user has that id.
		return user != null ? user : loadWithEmail(username);
	}

	protected void setPassword(User user, List<Parameter> parameters) throws UserNotFound {
		workForce().setPassword(user, digest(user, parameterValueOf(parameters, "password")));
	}

	private String digest(User user, String password) {
		// For name "ana" and password "pw" this hashes the string "ana:pw" and returns 64
		// lowercase hex characters.
		return DigestUtils.sha256Hex(user.name() + ":" + password);
	}

	private List<String> managerEmails() {
		return workForce().managers().stream().map(User::email).collect(Collectors.toList());
	}

	protected String parameterValueOf(List<Parameter> parameters, String name) {
		// Later parameters with the same name are ignored; an absent name gives null.
		return parameters.stream().filter(p -> p.name().equals(name)).map(Parameter::value).findFirst().orElse(null);
	}

	private String configurationParameter(io.mitenix.britero.core.Authentication authentication, String name) {
		// No configuration means no parameter value, which register reads as false.
		if (authentication.configuration() == null) return null;
		return parameterValueOf(authentication.configuration().parameters(), name);
	}

	/**
	 * The errors read their parameters from an info, so a name no user has still needs one.
	 */
	protected AgentInfo infoOf(String name) {
		// Only name and label are filled, both with the given name; the rest are null.
		return new AgentInfo() {
			public String name() {
				return name;
			}

			public String label() {
				return name;
			}

			public URL image() {
				return null;
			}

			public String webSite() {
				return null;
			}

			public String email() {
				return null;
			}

			public String language() {
				return null;
			}
		};
	}

	/**
	 * The provider is looked up again on each call.
	 */
	protected WorkForceProvider workForce() {
		return provider(WorkForceProvider.class);
	}

	private <T extends Provider> T provider(Class<T> providerClass) {
		return self.briteroWrapper().provider(providerClass);
	}
}
