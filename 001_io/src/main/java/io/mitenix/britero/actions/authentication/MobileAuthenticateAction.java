/*
 * Signs a mobile user in with username and password and, on success, creates an OAuth credential
 * and binds the device to that user, answering with a small XML document. The task runs login
 * first, and a null user ends early with the failure code, so no credential or device is
 * registered. Otherwise registerCredential uses the space and callback URL from the Authorization
 * header together with the oauth_token input, registerDevice links deviceId to the user, and the
 * credential's verifier goes into the response. The three checked exceptions reach output.error
 * instead of an XML body.
 */
package io.mitenix.britero.actions.authentication;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Credential;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.core.exceptions.CredentialNotFound;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPermissions;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.services.DeviceService;
import io.mitenix.britero.util.AuthorizationHeaderExtractor;

import java.util.ArrayList;
import java.util.List;

public class MobileAuthenticateAction extends AuthenticationAction {

	/**
	 * Format with two %s slots: the response code first, then the verifier text.
	 */
	private static final String Response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response code=\"%s\"><verifier>%s</verifier></response>";
	private static final String CodeSuccess = "SUCCESSFULLY";
	private static final String CodeFailure = "INCORRECT";

	public MobileAuthenticateAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Action.Task<MobileAuthenticateAction.Input, BriteroAction.Output> task() {
		return this.createTask(
				(input, output) -> {
					try {
						User user = this.login(input);
						// A null user is answered as a normal INCORRECT response rather than as an
						// error, e.g. <response
						// code="INCORRECT"><verifier>null</verifier></response>.
						if (user == null) {
							output.write(this.buildResponse(CodeFailure, null));
							return;
						}
						Credential credential = this.registerCredential(input);
						this.registerDevice(input, user);
						output.write(this.buildResponse(CodeSuccess, credential.verifier().value()));
					} catch (UserNotFound | UserPermissions | CredentialNotFound e) {
						output.error(e);
					}
				}
		);
	}

	private User login(Input input) throws UserNotFound, UserPermissions, CredentialNotFound {
		AuthenticationService service = this.serviceSupplier.service(AuthenticationService.class);
		// Picks the mobile authentication for this action's language, then hands it the username
		// and password parameters.
		Authentication authentication = service.mobileAuthentication(this.language());
		return service.login(authentication, this.parametersOf(input));
	}

	private Credential registerCredential(Input input) throws CredentialNotFound {
		AuthenticationService service = this.serviceSupplier.service(AuthenticationService.class);
		AuthorizationHeaderExtractor extractor = new AuthorizationHeaderExtractor(input.headerAuthorization());
		return service.addCredential(extractor.space(), extractor.callbackUrl(), this.tokenOf(input));
	}

	private void registerDevice(Input input, User user) {
		DeviceService service = this.serviceSupplier.service(DeviceService.class);
		service.register(input.deviceId(), user);
	}

	/**
	 * A missing verifier is written as the literal four-letter text null.
	 */
	private String buildResponse(String code, String verifier) {
		return String.format(Response, code, verifier != null ? verifier : "null");
	}

	private Token tokenOf(Input input) {
		return Token.build(input.oauth_token());
	}

	/**
	 * Order is username, then password; each value is taken from the input as it is, null
	 * included.
	 */
	private List<Parameter> parametersOf(Input input) {
		return new ArrayList<Parameter>() {{
			this.add(parameterOf("username", input.username()));
			this.add(parameterOf("password", input.password()));
		}};
	}

	/**
	 * Anonymous Parameter that returns the captured name and value on every call.
	 */
	private Parameter parameterOf(String name, String value) {
		return new Parameter() {
			@Override
			public String name() {
				return name;
			}

			@Override
			public String value() {
				return value;
			}
		};
	}

	public interface Input extends AuthenticationAction.Input {

		String oauth_token();

		String username();

		String password();

		String space();

		String deviceId();

	}

}
