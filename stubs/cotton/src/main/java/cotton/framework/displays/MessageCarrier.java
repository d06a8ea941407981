// Stand-in for Cotton's cotton.framework.displays.MessageCarrier: pushes a named message to the browser.
// A Map of parameters is sent as it is; any other value v of message m is sent as {m: v}.
package cotton.framework.displays;

import cotton.framework.core.Client;
import cotton.framework.core.Session;

public interface MessageCarrier {
	void notify(Client client, String message, Object parameters);

	void notify(Session session, String message, Object parameters);
}
