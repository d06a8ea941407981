// Stand-in for Cotton's cotton.framework.displays.Soul: the displays of one client. A Soul belongs to the
// client of the request that creates it and becomes that client's soul (Client.soul()).
package cotton.framework.displays;

import cotton.framework.core.Browser;
import cotton.framework.core.Client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Soul implements DisplayRepository, ClientProvider {
	private final Map<String, Display> displays = new ConcurrentHashMap<>();
	private final Client client;

	public Soul() {
		this.client = Browser.current();
		if (client != null) client.soul(this);
	}

	@Override
	public Client client() {
		return client;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Display> T get(String id) {
		return id != null ? (T) displays.get(id) : null;
	}

	@Override
	public void register(Display display) {
		displays.put(display.id(), display);
	}

	@Override
	public void remove(String id) {
		displays.remove(id);
	}
}
