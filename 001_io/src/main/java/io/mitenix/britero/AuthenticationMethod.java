/*
 * Declares the operations an authentication back end must supply: agent info, login, registration
 * and its validation, remember and its validation, profile saving, and loading and saving users.
 * Most operations take the submitted values as a list of core Parameter objects. The failures each
 * can raise are declared as checked exceptions from the core exceptions package.
 * Authentication.supplier() returns an implementation of this type.
 */
package io.mitenix.britero;

import io.mitenix.britero.core.AgentInfo;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.FormsNotRemoved;
import io.mitenix.britero.core.exceptions.IdentityAlreadyUsed;
import io.mitenix.britero.core.exceptions.UserAlreadyRegistered;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPermissions;
import io.mitenix.britero.core.exceptions.UserRegistrationFailure;

import java.util.List;

public interface AuthenticationMethod {

	AgentInfo info(List<io.mitenix.britero.core.Parameter> parameters);
	User login(List<io.mitenix.britero.core.Parameter> parameters) throws UserNotFound, UserPermissions;
	User register(io.mitenix.britero.core.Authentication authentication, List<io.mitenix.britero.core.Parameter> parameters) throws UserAlreadyRegistered, UserRegistrationFailure,
			FormGenerateFailure, CouldNotSendMail, UserNotFound;
	/**
	 * Takes a boolean and a Form beside the Authentication; declared failures include
	 * FormsNotRemoved and mail and form communication errors.
	 */
	void validateRegister(io.mitenix.britero.core.Authentication authentication, boolean value, io.mitenix.britero.core.Form form) throws FormsNotRemoved, UserNotFound, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure;
	void remember(io.mitenix.britero.core.Authentication authentication, List<io.mitenix.britero.core.Parameter> parameters) throws FormGenerateFailure, CouldNotSendMail, UserNotFound;
	void validateRemember(io.mitenix.britero.core.Authentication authentication, List<io.mitenix.britero.core.Parameter> parameters, io.mitenix.britero.core.Form form) throws UserNotFound, FormsNotRemoved;
	void saveProfile(io.mitenix.britero.core.Authentication authentication, User user, List<io.mitenix.britero.core.Parameter> parameters) throws UserNotFound, IdentityAlreadyUsed;
	/**
	 * The lookups by id and by email declare no checked exception, so how a missing user is
	 * reported is left to each implementation.
	 */
	User load(String id);
	User loadWithEmail(String email);
	String email(List<io.mitenix.britero.core.Parameter> parameters);
	void save(User user);
}
