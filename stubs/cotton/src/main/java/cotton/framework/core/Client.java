// Stand-in for Cotton's cotton.framework.core.Client: one browser page connected to the /push socket,
// with its language and the Soul that holds its displays.
package cotton.framework.core;

import cotton.framework.displays.Soul;

import java.util.function.Consumer;

public class Client {
	private final String id;
	private final Session session;
	private final Consumer<String> channel;
	private volatile String language;
	private volatile Soul soul;

	public Client(String id, Session session, String language, Consumer<String> channel) {
		this.id = id;
		this.session = session;
		this.language = language;
		this.channel = channel;
	}

	public String id() {
		return id;
	}

	public Session session() {
		return session;
	}

	public String language() {
		return language;
	}

	public void language(String language) {
		this.language = language;
	}

	@SuppressWarnings("unchecked")
	public <S extends Soul> S soul() {
		return (S) soul;
	}

	public void soul(Soul soul) {
		this.soul = soul;
	}

	/**
	 * Sends one text message over the socket; one at a time, as the socket allows.
	 */
	public synchronized void send(String message) {
		channel.accept(message);
	}
}
