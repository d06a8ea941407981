// Stand-in for Cotton's cotton.framework.displays.Display: a server-side view of one part of a page. It
// pushes messages carrying its id to its client; the browser answers with POST /<nameOf>/<id>.
package cotton.framework.displays;

import cotton.framework.services.ServiceSupplier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class Display {
	protected final MessageCarrier carrier;
	protected final DisplayRepository repository;
	protected final ClientProvider clientProvider;
	protected ServiceSupplier serviceSupplier;
	private final String id = UUID.randomUUID().toString();
	private final List<Display> children = new CopyOnWriteArrayList<>();

	public Display(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		this.carrier = carrier;
		this.repository = repository;
		this.clientProvider = clientProvider;
	}

	/**
	 * The first path segment of the display's operations: the simple class name without "Display",
	 * in lower case (ApplicationDisplay gives "application").
	 */
	public static String nameOf(Class<? extends Display> displayClass) {
		return displayClass.getSimpleName().replace("Display", "").toLowerCase();
	}

	public String id() {
		return id;
	}

	public void inject(ServiceSupplier serviceSupplier) {
		this.serviceSupplier = serviceSupplier;
	}

	/**
	 * Announces the display ({id, display: nameOf}) and then runs init.
	 */
	public void personify() {
		carryWithId("personify", "display", nameOf(getClass()));
		init();
	}

	protected void init() {
	}

	public void refresh() {
	}

	/**
	 * Drops the display and its children from the repository and tells the browser ({id}).
	 */
	public void die() {
		children.forEach(Display::die);
		children.clear();
		repository.remove(id);
		carryWithId("die");
	}

	/**
	 * Sets the client's language and tells this display and all below it.
	 */
	public void setLanguage(String language) {
		if (clientProvider.client() != null) clientProvider.client().language(language);
		if (this instanceof International) ((International) this).onChangeLanguage(language);
		children.forEach(child -> child.setLanguage(language));
	}

	/**
	 * The first display of the type below this one (children first, then their children).
	 */
	public <T> T child(Class<T> type) {
		List<T> result = children(type);
		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * Every display of the type below this one, at any depth.
	 */
	public <T> List<T> children(Class<T> type) {
		List<T> result = children.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
		children.forEach(child -> result.addAll(child.children(type)));
		return result;
	}

	/**
	 * Does nothing for a null display.
	 */
	protected void addAndPersonify(Display display) {
		if (display == null) return;
		display.inject(serviceSupplier);
		repository.register(display);
		children.add(display);
		display.personify();
	}

	/**
	 * Kills the direct children of the type.
	 */
	protected void remove(Class<? extends Display> type) {
		for (Display child : children)
			if (type.isInstance(child)) {
				children.remove(child);
				child.die();
			}
	}

	protected void carryWithId(String message) {
		carryWithId(message, new HashMap<>());
	}

	/**
	 * A Map is sent as the message parameters; any other value as {message: value}. The id is added.
	 */
	protected void carryWithId(String message, Object value) {
		carrier.notify(clientProvider.client(), message, withId(message, value));
	}

	protected void carryWithId(String message, String key, Object value) {
		carryWithId(message, parameters(key, value));
	}

	/**
	 * Like carryWithId, to every page of the client's browser session.
	 */
	protected void broadcastWithId(String message, Object value) {
		if (clientProvider.client() == null) return;
		carrier.notify(clientProvider.client().session(), message, withId(message, value));
	}

	private Map<String, Object> withId(String message, Object value) {
		Map<String, Object> result = value instanceof Map ? new HashMap<>(parametersOf((Map<?, ?>) value)) : parameters(message, value);
		result.put("id", id);
		return result;
	}

	private static Map<String, Object> parametersOf(Map<?, ?> map) {
		Map<String, Object> result = new HashMap<>();
		map.forEach((key, value) -> result.put(String.valueOf(key), value));
		return result;
	}

	private static Map<String, Object> parameters(String key, Object value) {
		Map<String, Object> result = new HashMap<>();
		result.put(key, value);
		return result;
	}
}
