// Stand-in for Cotton's cotton.framework.web.WebMessageCarrier: display messages go out through the push
// service; a message for a session goes to each of its pages. Nothing is sent without a client.
package cotton.framework.web;

import cotton.framework.core.Client;
import cotton.framework.core.Session;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.PushService;

public class WebMessageCarrier implements MessageCarrier {
	private final PushService pushService;

	public WebMessageCarrier(PushService pushService) {
		this.pushService = pushService;
	}

	@Override
	public void notify(Client client, String message, Object parameters) {
		if (client != null) pushService.push(client, message, parameters);
	}

	@Override
	public void notify(Session session, String message, Object parameters) {
		if (session != null) session.clients().forEach(client -> notify(client, message, parameters));
	}
}
