// Stand-in for Cotton's cotton.framework.web.services.PushService: the /push websocket (spark/Jetty).
// A page connects to /push?sessionId=<id>&language=<code> (both optional) and first receives
// {"name":"client","parameters":{"clientId":…,"sessionId":…,"language":…}}; it passes clientId with its
// requests. Every later message is {"name": …, "parameters": {…}} (see Adapters.message).
package cotton.framework.web.services;

import cotton.framework.core.Browser;
import cotton.framework.core.Client;
import cotton.framework.services.BrowserService;
import cotton.framework.services.Service;
import cotton.framework.web.SparkWebServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;

@WebSocket
public class PushService implements cotton.framework.services.PushService, Service {
	private final SparkWebServer server;
	private final Map<Session, Client> clients = new ConcurrentHashMap<>();

	/**
	 * The browser service reads the connected clients from the framework, so it needs nothing from here.
	 */
	public PushService(SparkWebServer server, BrowserService browserService) {
		this.server = server;
	}

	@Override
	public void push(Client client, String message, Object parameters) {
		if (client != null) client.send(server.adapters().message(message, parameters));
	}

	@OnWebSocketConnect
	public void connect(Session socket) {
		String sessionId = parameter(socket, "sessionId");
		String language = parameter(socket, "language");
		String accepted = socket.getUpgradeRequest().getHeader("Accept-Language");
		if (language == null) language = accepted != null && accepted.length() >= 2 ? accepted.substring(0, 2) : "en";
		Client client = new Client(UUID.randomUUID().toString(), Browser.session(sessionId != null ? sessionId : UUID.randomUUID().toString()), language, text -> send(socket, text));
		clients.put(socket, client);
		Browser.register(client);
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("clientId", client.id());
		parameters.put("sessionId", client.session().id());
		parameters.put("language", language);
		push(client, "client", parameters);
	}

	@OnWebSocketClose
	public void close(Session socket, int status, String reason) {
		Browser.unregister(clients.remove(socket));
	}

	private static String parameter(Session socket, String name) {
		List<String> values = socket.getUpgradeRequest().getParameterMap().get(name);
		return values != null && !values.isEmpty() && !values.get(0).isEmpty() ? values.get(0) : null;
	}

	private static void send(Session socket, String text) {
		if (!socket.isOpen()) return;
		try {
			socket.getRemote().sendString(text);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
