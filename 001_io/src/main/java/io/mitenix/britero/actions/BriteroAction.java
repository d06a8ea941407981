package io.mitenix.britero.actions;

import cotton.framework.actions.Action;
import cotton.framework.actions.ActionTask;
import cotton.framework.core.Client;
import cotton.framework.displays.Display;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.displays.Soul;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.services.BrowserService;

/**
 * Base of every action: the services, the carrier, and the browser client, soul and display a
 * request is about.
 */
public abstract class BriteroAction implements Action {
	/**
	 * The language of requests that come from no browser client.
	 */
	private static final String DefaultLanguage = "en";
	protected final ServiceSupplier serviceSupplier;
	protected final MessageCarrier carrier;

	public BriteroAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		this.serviceSupplier = serviceSupplier;
		this.carrier = carrier;
	}

	/**
	 * Returns the task unchanged; every action passes its task through here.
	 */
	protected <I extends Action.Input, O extends Action.Output> ActionTask<I, O> createTask(ActionTask<I, O> task) {
		return task;
	}

	/**
	 * The display of the request's displayId in the soul of its client; null when there is none.
	 */
	protected <D extends Display> D locateDisplay(Input input) {
		Soul soul = soul(clientOf(input));
		// An unknown client or a client without a soul gives null, not an exception.
		return soul != null ? soul.get(input.displayId()) : null;
	}

	protected Soul soul(Client client) {
		return client != null ? client.soul() : null;
	}

	protected Client clientOf(Input input) {
		// The client is found by the request's clientId.
		return browserService().client(input.clientId());
	}

	protected BrowserService browserService() {
		return serviceSupplier.service(BrowserService.class);
	}

	protected String baseUrl() {
		return browserService().baseUrl().toString();
	}

	protected String language() {
		// This uses the browser service's current client, which need not be the client named by
		// the request's clientId.
		Client client = browserService().currentClient();
		return client != null ? client.language() : DefaultLanguage;
	}

	/**
	 * Display requests name an authentication; null when no authentication has that name.
	 */
	protected Authentication authenticationOf(String name) {
		AuthenticationService service = serviceSupplier.service(AuthenticationService.class);
		// Names must match exactly among the authentications listed in the current language. If
		// several share a name, the first one wins.
		return service.authentications(language()).stream().filter(a -> a.name().equals(name)).findFirst().orElse(null);
	}

	public interface Input extends Action.Input {
		String operation();

		String requestToken();

		String requestUrl();

		String displayId();

		String clientId();
	}

	public interface Output extends Action.Output {
	}
}
