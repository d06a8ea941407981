/*
 * Applies the edits a user makes in a user display. Each field operation first writes through
 * WorkForceService and then updates the display, so the display shows a value only after the
 * service has accepted it. The user being edited is taken from the located display, not from the
 * request. Service errors are written to the output, and an IOException is reported as
 * UserPhotoNotSaved.
 */
package io.mitenix.britero.actions.web;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.exceptions.EmailUsed;
import io.mitenix.britero.core.exceptions.IdentityAlreadyUsed;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPhotoNotSaved;
import io.mitenix.britero.displays.Soul;
import io.mitenix.britero.displays.application.UserDisplay;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.services.WorkForceService;

import java.io.IOException;
import java.util.List;

/**
 * Operations of the user's profile: an authentication's profile, photo (the first uploaded file),
 * email, full name and language, and logging out.
 */
public class UserDisplayAction extends BriteroAction {

	public UserDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			UserDisplay display = locateDisplay(input);
			User user = display.user();
			WorkForceService service = serviceSupplier.service(WorkForceService.class);
			String operation = input.operation();
			try {
				if (operation.equals("saveAuthentication")) display.saveAuthentication(authenticationOf(input.authentication()), input.parameterList());
				else if (operation.equals("photo")) {
					// Only the first uploaded file is stored; the display then shows user.photo()
					// as read back from the user after setPhoto.
					service.setPhoto(user, input.files().get(0).content());
					display.photo(user.photo());
				} else if (operation.equals("email")) {
					service.setEmail(user, input.value());
					display.email(input.value());
				} else if (operation.equals("fullName")) {
					service.setFullName(user, input.value());
					display.fullName(input.value());
				} else if (operation.equals("language")) {
					// The language is stored on the user and is also set on this client's soul,
					// whereas the other fields update only the display.
					service.setLanguage(user, input.value());
					soul(clientOf(input)).setLanguage(input.value());
				} else if (operation.equals("logout")) logout(input, display);
			} catch (UserNotFound | IdentityAlreadyUsed | UserPhotoNotSaved | EmailUsed error) {
				output.error(error);
			} catch (IOException error) {
				// The IOException is turned into UserPhotoNotSaved carrying the user's AgentInfo,
				// so the client gets the same error as for a failed save.
				output.error(new UserPhotoNotSaved(service.info(user)));
			}
		});
	}

	/**
	 * Order matters here: the display is told first, then AuthenticationService ends the login,
	 * and last the application display is reset to no user.
	 */
	private void logout(Input input, UserDisplay display) {
		display.logout();
		serviceSupplier.service(AuthenticationService.class).logout();
		Soul soul = soul(clientOf(input));
		soul.applicationDisplay().user(null);
	}

	interface Input extends BriteroAction.Input {
		String authentication();

		List<Parameter> parameterList();

		String value();
	}
}
