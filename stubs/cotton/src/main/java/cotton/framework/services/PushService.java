// Stand-in for Cotton's cotton.framework.services.PushService: sends a named message to a browser page.
package cotton.framework.services;

import cotton.framework.core.Client;

public interface PushService extends Service {
	void push(Client client, String message, Object parameters);
}
