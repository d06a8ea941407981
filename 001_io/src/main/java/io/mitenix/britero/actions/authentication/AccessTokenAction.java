/*
 * Exchanges a request token and verifier, both read from the Authorization header, for an access
 * token, and answers with a form-encoded text/plain body. The task parses the header, turns its
 * token and verifier into core values, looks up the credential by request token, and then checks
 * the request signature with the secret before asking the credential to create its access token.
 * The three caught exceptions and a failed signature are all reported through output.error, and on
 * those paths createAccessToken is not reached.
 */
package io.mitenix.britero.actions.authentication;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Credential;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.core.Verifier;
import io.mitenix.britero.core.exceptions.CredentialNotFound;
import io.mitenix.britero.core.exceptions.SignatureNotValid;
import io.mitenix.britero.core.exceptions.TokenNotValid;
import io.mitenix.britero.core.exceptions.VerifierNotValid;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.util.AuthorizationHeaderExtractor;
import io.mitenix.britero.util.SignatureChecker;

public class AccessTokenAction extends TokenAction {

	/**
	 * Secret handed to the signature check; it is fixed per instance at construction.
	 */
	private String secret;

	public AccessTokenAction(ServiceSupplier serviceSupplier, MessageCarrier carrier, String secret, SignatureChecker signatureChecker) {
		super(serviceSupplier, carrier, signatureChecker);
		this.secret = secret;
	}

	@Override
	public Action.Task<AuthenticationAction.Input, BriteroAction.Output> task() {
		return this.createTask(
				(input, output) -> {
					try {
						AuthenticationService service = this.serviceSupplier.service(AuthenticationService.class);
						AuthorizationHeaderExtractor extractor = new AuthorizationHeaderExtractor(input.headerAuthorization());
						Token requestToken = Token.build(extractor.token());
						Verifier verifier = Verifier.build(extractor.verifier());
						// The credential is looked up before the signature is verified, so a
						// failure in this lookup is reported before any signature check happens.
						Credential credential = service.credential(requestToken);
						if (!this.checkSignature(input, this.secret, extractor)) {
							output.error(new SignatureNotValid());
							return;
						}
						credential.createAccessToken(requestToken, verifier);
						output.write(this.buildResponse(credential), "text/plain");
					} catch (CredentialNotFound | TokenNotValid | VerifierNotValid e) {
						output.error(e);
					}
				}
		);
	}

	/**
	 * Builds oauth_token=<access token id>&oauth_token_secret=<credential secret>& and keeps the
	 * trailing ampersand; e.g. id abc and secret xyz give oauth_token=abc&oauth_token_secret=xyz&.
	 */
	private String buildResponse(Credential credential) {
		StringBuilder result = new StringBuilder();
		result.append("oauth_token=" + credential.accessToken().id() + "&");
		result.append("oauth_token_secret=" + credential.secret() + "&");
		return result.toString();
	}

}
