package io.mitenix.britero.actions.api;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.AgentInfo;
import io.mitenix.britero.core.Credential;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.core.exceptions.CredentialNotFound;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.services.WorkForceService;

/**
 * Base of the API actions, whose requests carry a token.
 */
public abstract class ApiAction extends BriteroAction {

	public ApiAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	/**
	 * The credential the token is the access token of; a request token, or a credential whose user
	 * logged out, gives CredentialNotFound.
	 */
	protected Credential accessCredential(Input input) throws CredentialNotFound {
		Token token = input.token();
		// A request token can resolve to the same credential as its access token, so the lookup
		// alone does not prove an access token.
		Credential credential = serviceSupplier.service(AuthenticationService.class).credential(token);
		// Three checks: an access token exists, its id equals the given token's id, and a session
		// is present. Failing any one gives CredentialNotFound.
		if (credential.accessToken() == null || !credential.accessToken().id().equals(token.id()) || credential.session() == null)
			throw new CredentialNotFound(token);
		return credential;
	}

	/**
	 * Null for a null user.
	 */
	protected AgentInfo infoOf(User user) {
		return user != null ? serviceSupplier.service(WorkForceService.class).info(user) : null;
	}

	public interface Input extends BriteroAction.Input {
		String operation();

		Token token();
	}
}
