/*
 * Declares the provider side of users and OAuth credentials: the login, registration and remember
 * operations, and a credential store that creates, updates, grants, closes and removes
 * credentials. Compared with AuthenticationService, login here declares no CredentialNotFound, and
 * credential(Token) returns null rather than throwing, so a caller must check for null.
 */
package io.mitenix.britero.services.providers;

import io.mitenix.britero.User;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Credential;
import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.FormsNotRemoved;
import io.mitenix.britero.core.exceptions.IdentityAlreadyUsed;
import io.mitenix.britero.core.exceptions.TooMuchRememberForms;
import io.mitenix.britero.core.exceptions.UserAlreadyRegistered;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPermissions;
import io.mitenix.britero.core.exceptions.UserRegistrationFailure;

import java.net.URL;
import java.util.List;

public interface AuthenticationProvider extends Provider {

	List<Authentication> authentications(String language);

	Authentication mobileAuthentication(String language);

	Dialog dialog(Authentication authentication, Dialog.Scope scope);

	/**
	 * Declares only UserNotFound and UserPermissions, and this interface has no token-based login.
	 */
	User login(Authentication authentication, List<Parameter> parameters) throws UserNotFound, UserPermissions;

	User register(Authentication authentication, List<Parameter> parameters) throws UserAlreadyRegistered, UserRegistrationFailure, FormGenerateFailure, CouldNotSendMail, UserNotFound;

	void validateRegister(Authentication authentication, boolean value, Form form) throws FormsNotRemoved, UserNotFound, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure;

	void remember(Authentication authentication, List<Parameter> parameters) throws CouldNotSendMail, FormGenerateFailure, UserNotFound, TooMuchRememberForms;

	void validateRemember(Authentication authentication, List<Parameter> parameters, Form form) throws UserNotFound, FormsNotRemoved;

	void saveProfile(Authentication authentication, User user, List<Parameter> parameters) throws UserNotFound, IdentityAlreadyUsed;

	/**
	 * The credential of a request token or of an access token; null when there is none.
	 */
	Credential credential(Token token);

	/**
	 * Takes only the space and callback. Binding a credential to a user is a separate grant call,
	 * and changing the space or callback goes through update.
	 */
	Credential addCredential(String space, URL callbackUrl);

	/**
	 * Sets the space and callback of a credential, where given.
	 */
	void update(Credential credential, String space, URL callbackUrl);

	/**
	 * Grants the credential to the user and gives it a new verifier.
	 */
	void grant(Credential credential, User user);

	/**
	 * Ends the session of the credential: it names no user any more.
	 */
	void close(Credential credential);

	/**
	 * close keeps the credential but clears its user, whereas remove takes the credential away.
	 */
	void remove(Credential credential);
}
