// Stand-in for io.mitenix.alexandria.ui.services.push.PushService (Alexandria UI): the /push websocket (spark/Jetty).
// A page connects to /push?id=<clientId>&currentSession=<sessionId> (the values its HTML carries); the open listeners
// then give that client its soul. Each text the browser sends is a UIMessage, run by the requester registered for
// its channel (the generic TemplatePushRequester when none is). Display messages go back as JSON text.
package io.mitenix.alexandria.ui.services.push;

import com.google.gson.Gson;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.ui.displays.requesters.DisplayPushRequester;
import io.mitenix.alexandria.ui.displays.requesters.TemplatePushRequester;
import io.mitenix.alexandria.ui.services.AuthService;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;

@WebSocket
public class PushService {
	private static final DisplayPushRequester DefaultRequester = new TemplatePushRequester();
	private final Map<String, DisplayPushRequester> requesters = new ConcurrentHashMap<>();
	private final Map<String, UISession> sessions = new ConcurrentHashMap<>();
	private final Map<String, UIClient> clients = new ConcurrentHashMap<>();
	private final Map<Session, UIClient> sockets = new ConcurrentHashMap<>();
	private final List<Function<UIClient, Boolean>> openListeners = new CopyOnWriteArrayList<>();
	private final Map<String, Consumer<UIClient>> closeListeners = new ConcurrentHashMap<>();

	public PushService register(String type, DisplayPushRequester requester) {
		requesters.put(type, requester);
		return this;
	}

	/**
	 * The listener is run for each client that connects until it answers true.
	 */
	public void onOpen(Function<UIClient, Boolean> listener) {
		openListeners.add(listener);
	}

	public CloseRegistration onClose(String clientId) {
		return listener -> closeListeners.put(clientId, listener);
	}

	public UISession session(String id, AuthService authService) {
		return sessions.computeIfAbsent(id, key -> new UISession(key, authService));
	}

	public UIClient client(String id) {
		return clients.get(id);
	}

	@OnWebSocketConnect
	public void connect(Session socket) {
		String id = parameter(socket, "id");
		String session = parameter(socket, "currentSession");
		UIClient client = new UIClient(id != null ? id : UUID.randomUUID().toString(), session(session != null ? session : UUID.randomUUID().toString(), null), socket);
		clients.put(client.id(), client);
		sockets.put(socket, client);
		try {
			for (Function<UIClient, Boolean> listener : openListeners)
				if (listener.apply(client)) openListeners.remove(listener);
		} catch (RuntimeException e) {
			Logger.error(e);
		}
	}

	@OnWebSocketMessage
	public void message(Session socket, String text) {
		UIClient client = sockets.get(socket);
		try {
			UIMessage message = new Gson().fromJson(text, UIMessage.class);
			requesters.getOrDefault(String.valueOf(message.sender()), DefaultRequester).execute(client, message);
		} catch (RuntimeException e) {
			Logger.error(e);
		}
	}

	@OnWebSocketClose
	public void close(Session socket, int status, String reason) {
		UIClient client = sockets.remove(socket);
		if (client == null) return;
		clients.remove(client.id());
		Consumer<UIClient> listener = closeListeners.remove(client.id());
		if (listener != null) listener.accept(client);
	}

	private static String parameter(Session socket, String name) {
		List<String> values = socket.getUpgradeRequest().getParameterMap().get(name);
		return values != null && !values.isEmpty() && !values.get(0).isEmpty() ? values.get(0) : null;
	}

	public interface CloseRegistration {
		void execute(Consumer<UIClient> listener);
	}
}
