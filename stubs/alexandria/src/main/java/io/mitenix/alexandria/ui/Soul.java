// Stand-in for io.mitenix.alexandria.ui.Soul (Alexandria UI): the displays of one browser client. personify() builds
// them; each registered display is first handed to the register listeners (which give it its notifier, session and
// soul), then announced to the browser. A display is found again by its owner's id and its own id.
package io.mitenix.alexandria.ui;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.alexandria.ui.services.push.User;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public abstract class Soul {
	protected final UISession session;
	private final Map<String, Display> displays = new ConcurrentHashMap<>();
	private final List<Consumer<Display>> registerListeners = new CopyOnWriteArrayList<>();
	private UIClient client;

	public Soul(UISession session) {
		this.session = session;
	}

	public abstract void personify();

	public <T extends Display> void register(T display) {
		displays.put(key(display.owner() != null ? display.owner().id() : null, display.id()), display);
		registerListeners.forEach(l -> l.accept(display));
		if (display.notifier() != null) display.notifier().personify();
	}

	public <T extends Display> void unregister(T display) {
		if (!displays.remove(key(display.owner() != null ? display.owner().id() : null, display.id()), display)) return;
		if (display.notifier() != null) display.notifier().die();
	}

	/**
	 * Null owner for a display that has none.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Display> T displayWithId(String owner, String id) {
		return (T) displays.get(key(owner, id));
	}

	public void addRegisterDisplayListener(Consumer<Display> listener) {
		registerListeners.add(listener);
	}

	public void destroy() {
		displays.clear();
		registerListeners.clear();
	}

	public User user() {
		return session.user();
	}

	public UIClient client() {
		return client;
	}

	public void client(UIClient client) {
		this.client = client;
	}

	private static String key(String owner, String id) {
		return (owner != null ? owner : "") + ":" + id;
	}
}
