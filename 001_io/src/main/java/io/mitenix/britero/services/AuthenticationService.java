package io.mitenix.britero.services;

import cotton.framework.services.Service;

import io.mitenix.britero.User;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Credential;
import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.CredentialNotFound;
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

/**
 * Logs users in (into the current browser session) through the authentications of the graph, and
 * keeps the OAuth 1.0 credentials of the spaces: a request token, the login that grants it a
 * verifier, and the access token traded for both.
 */
public interface AuthenticationService extends Service {

	/**
	 * The ways to log in, given in the language asked for. login, register and the calls below
	 * take one of them.
	 */
	List<Authentication> authentications(String language);

	Authentication mobileAuthentication(String language);

	/**
	 * Null when the authentication has no dialog for that scope.
	 */
	Dialog dialog(Authentication authentication, Dialog.Scope scope);

	/**
	 * A disabled user (for example one whose registration was not approved yet) gets
	 * UserPermissions.
	 */
	User login(Authentication authentication, List<Parameter> parameters) throws UserNotFound, UserPermissions, CredentialNotFound;

	/**
	 * Logs in the user an access token was granted to.
	 */
	User loginUsingToken(String token) throws UserNotFound, UserPermissions, CredentialNotFound;

	/**
	 * Whether the current browser session has a logged user.
	 */
	boolean isLogged();

	/**
	 * Ends only the current browser session. logout(Token) ends every session of the token's user.
	 */
	void logout();

	/**
	 * Logs the user of the access token out of every browser session and ends the credential's
	 * session.
	 */
	void logout(Token accessToken) throws CredentialNotFound;

	/**
	 * Until the registration is approved, the user stays disabled and login gives UserPermissions.
	 */
	User register(Authentication authentication, List<Parameter> parameters) throws UserAlreadyRegistered, UserRegistrationFailure, FormGenerateFailure, CouldNotSendMail, UserNotFound;

	/**
	 * The form is a registration form, as FormService finds it by the validation code mailed to
	 * the user.
	 */
	void validateRegister(Authentication authentication, boolean value, Form form) throws FormsNotRemoved, UserNotFound, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure;

	/**
	 * Mails a remember form. TooMuchRememberForms is thrown instead when the user already has too
	 * many.
	 */
	void remember(Authentication authentication, List<Parameter> parameters) throws CouldNotSendMail, FormGenerateFailure, UserNotFound, TooMuchRememberForms;

	/**
	 * The form is the remember form reached through its mailed link.
	 */
	void validateRemember(Authentication authentication, List<Parameter> parameters, Form form) throws UserNotFound, FormsNotRemoved;

	void saveProfile(Authentication authentication, User user, List<Parameter> parameters) throws UserNotFound, IdentityAlreadyUsed;

	/**
	 * The credential of a request token or of an access token.
	 */
	Credential credential(Token token) throws CredentialNotFound;

	/**
	 * A new credential with its request token and secret.
	 */
	Credential addCredential(String space, URL callbackUrl);

	/**
	 * Grants the credential of the request token to the logged user (see authenticate), with the
	 * space and callback given.
	 */
	Credential addCredential(String space, URL callbackUrl, Token requestToken) throws CredentialNotFound;

	/**
	 * Grants the credential of the request token to the logged user and gives it a verifier.
	 */
	Credential authenticate(Token requestToken) throws CredentialNotFound;

	/**
	 * Removes the credential of the token.
	 */
	void invalidate(Token token) throws CredentialNotFound;
}
