// Stand-in for Cotton's cotton.framework.services.BrowserService: the browser pages connected over /push
// and the one whose request is being served.
package cotton.framework.services;

import cotton.framework.core.Browser;
import cotton.framework.core.Client;
import cotton.framework.core.Session;

import java.util.List;

public interface BrowserService extends Service {
	/**
	 * The client named by the clientId parameter of the running request; null outside a request.
	 */
	default Client currentClient() {
		return Browser.current();
	}

	default Session currentSession() {
		Client client = currentClient();
		return client != null ? client.session() : null;
	}

	default Client client(String id) {
		return Browser.client(id);
	}

	default List<Client> clients() {
		return Browser.clients();
	}
}
