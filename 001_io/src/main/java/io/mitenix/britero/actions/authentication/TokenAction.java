/*
 * Base for actions that verify a request signature, holding the SignatureChecker given at
 * construction.
 */
package io.mitenix.britero.actions.authentication;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.util.AuthorizationHeaderExtractor;
import io.mitenix.britero.util.SignatureChecker;

public abstract class TokenAction extends AuthenticationAction {
	private SignatureChecker signatureChecker;

	public TokenAction(ServiceSupplier serviceSupplier, MessageCarrier carrier, SignatureChecker signatureChecker) {
		super(serviceSupplier, carrier);
		this.signatureChecker = signatureChecker;
	}

	/**
	 * Passes the request URL, the parsed header and the given secret to the checker, with an empty
	 * string as the last argument, and returns its verdict unchanged.
	 */
	protected boolean checkSignature(Input input, String secret, AuthorizationHeaderExtractor extractor) {
		return signatureChecker.check(
				input.requestUrl(),
				extractor,
				secret,
				""
		);
	}
}
