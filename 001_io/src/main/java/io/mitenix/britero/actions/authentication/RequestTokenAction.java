/*
 * Issues a new request token. When the request signature checks out against the secret, it adds a
 * credential for the space and callback URL from the Authorization header and returns that
 * credential's request token and secret as a form-encoded body. A failed check still answers with
 * text/plain, only without a token.
 */
package io.mitenix.britero.actions.authentication;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Credential;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.util.AuthorizationHeaderExtractor;
import io.mitenix.britero.util.SignatureChecker;

public class RequestTokenAction extends TokenAction {
	private String secret;

	public RequestTokenAction(ServiceSupplier serviceSupplier, MessageCarrier carrier, String secret, SignatureChecker signatureChecker) {
		super(serviceSupplier, carrier, signatureChecker);
		this.secret = secret;
	}

	@Override
	public Action.Task<AuthenticationAction.Input, BriteroAction.Output> task() {
		return this.createTask((input, output) -> {

			AuthenticationService service = this.serviceSupplier.service(AuthenticationService.class);
			AuthorizationHeaderExtractor extractor = new AuthorizationHeaderExtractor(input.headerAuthorization());
			// Both stay null unless the signature is valid; this local secret shadows the field,
			// and the field is used only for the check.
			Token request = null;
			String secret = null;
			if (this.checkSignature(input, this.secret, extractor)) {
				Credential credential = service.addCredential(extractor.space(), extractor.callbackUrl());
				request = credential.requestToken();
				secret = credential.secret();
			}
			output.write(buildResponse(request, secret), "text/plain");
		});
	}

	/**
	 * Token id r1 with secret s1 gives
	 * oauth_token=r1&oauth_token_secret=s1&oauth_callback_confirmed=true, while nulls give
	 * oauth_token=&oauth_token_secret=none&oauth_callback_confirmed=true.
	 */
	private String buildResponse(Token request, String secret) {
		StringBuilder result = new StringBuilder();
		result.append("oauth_token=" + (request != null ? request.id() : "") + "&");
		result.append("oauth_token_secret=" + (secret != null ? secret : "none") + "&");
		result.append("oauth_callback_confirmed=true");
		return result.toString();
	}
}
