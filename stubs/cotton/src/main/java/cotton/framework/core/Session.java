// Stand-in for Cotton's cotton.framework.core.Session: the pages of one browser (they share a session id).
package cotton.framework.core;

import java.util.List;

public class Session {
	private final String id;

	public Session(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}

	public List<Client> clients() {
		return Browser.clients(this);
	}
}
