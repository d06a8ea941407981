// Stand-in plumbing for Cotton's browser side: the clients connected over /push and the client of the
// request being served (bound per thread by the web server from the request's clientId parameter).
package cotton.framework.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class Browser {
	private static final Map<String, Client> clients = new ConcurrentHashMap<>();
	private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
	private static final ThreadLocal<Supplier<Client>> current = new ThreadLocal<>();

	private Browser() {
	}

	public static Client current() {
		Supplier<Client> supplier = current.get();
		return supplier != null ? supplier.get() : null;
	}

	/**
	 * Binds the current client of this thread; null unbinds it.
	 */
	public static void current(Supplier<Client> supplier) {
		if (supplier == null) current.remove();
		else current.set(supplier);
	}

	public static Client client(String id) {
		return id != null ? clients.get(id) : null;
	}

	public static List<Client> clients() {
		return new ArrayList<>(clients.values());
	}

	static List<Client> clients(Session session) {
		return clients.values().stream().filter(c -> c.session() == session).collect(Collectors.toList());
	}

	public static Session session(String id) {
		return sessions.computeIfAbsent(id, Session::new);
	}

	public static void register(Client client) {
		clients.put(client.id(), client);
	}

	public static void unregister(Client client) {
		if (client == null) return;
		clients.remove(client.id());
		if (client.session().clients().isEmpty()) sessions.remove(client.session().id());
	}
}
