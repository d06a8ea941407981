package io.mitenix.amidascommunity.methods;

import io.mitenix.britero.Authentication;
import io.mitenix.britero.User;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPermissions;
import io.mitenix.britero.methods.PasswordAuthenticationMethod;

import java.util.List;

/**
 * Logs a user in by username alone: the password method without passwords. A new user is enabled
 * at once when the configuration parameter EnableUsersByDefault is true; otherwise a registration
 * form is mailed to the managers.
 */
public class OpenAuthenticationMethod extends PasswordAuthenticationMethod {

	public OpenAuthenticationMethod(Authentication self) {
		super(self);
	}

	@Override
	public User login(List<Parameter> parameters) throws UserNotFound, UserPermissions {
		// Only the username is read; no password is checked.
		String username = parameterValueOf(parameters, "username");
		User user = load(username);
		// An unknown name and a disabled account fail with different exceptions.
		if (user == null) throw new UserNotFound(infoOf(username));
		if (!user.enabled()) throw new UserPermissions(workForce().info(user));
		return user;
	}

	/**
	 * Left empty, so no password is ever stored for a user.
	 */
	@Override
	protected void setPassword(User user, List<Parameter> parameters) {
	}

	/**
	 * These overrides do nothing, so remembering a login and saving a profile have no effect here.
	 */
	@Override
	public void remember(io.mitenix.britero.core.Authentication authentication, List<Parameter> parameters) {
	}

	@Override
	public void validateRemember(io.mitenix.britero.core.Authentication authentication, List<Parameter> parameters, Form form) {
	}

	@Override
	public void saveProfile(io.mitenix.britero.core.Authentication authentication, User user, List<Parameter> parameters) {
	}
}
