// Stand-in for io.mitenix.alexandria.ui.services.push.UIClient (Alexandria UI): one browser page connected to /push,
// and the soul that serves it.
package io.mitenix.alexandria.ui.services.push;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.ui.Soul;

import java.io.IOException;

import org.eclipse.jetty.websocket.api.Session;

public class UIClient {
	private final String id;
	private final UISession session;
	private final Session socket;
	private Soul soul;

	public UIClient(String id, UISession session, Session socket) {
		this.id = id;
		this.session = session;
		this.socket = socket;
	}

	public String id() {
		return id;
	}

	public UISession session() {
		return session;
	}

	public Soul soul() {
		return soul;
	}

	/**
	 * Gives the client its soul, which then builds its displays.
	 */
	public void soul(Soul soul) {
		this.soul = soul;
		soul.client(this);
		soul.personify();
	}

	public synchronized void send(String message) {
		if (!socket.isOpen()) return;
		try {
			socket.getRemote().sendString(message);
		} catch (IOException e) {
			Logger.error(e);
		}
	}
}
