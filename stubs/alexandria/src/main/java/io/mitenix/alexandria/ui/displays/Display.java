// Stand-in for io.mitenix.alexandria.ui.displays.Display (Alexandria UI): a piece of a page, kept on the server and
// shown by the browser through its notifier. register(child) and add(child, container) set the parent, register the
// child in the soul and then run child.init(), so the child's own children exist once the call returns. Operations
// the browser sends reach dispatch(operation, value); components handle theirs and hand the rest to this base.
package io.mitenix.alexandria.ui.displays;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;
import io.mitenix.alexandria.ui.services.push.UISession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Display<N extends DisplayNotifier, B extends Box> {
	private static final String Elements = "__elements";
	private final B box;
	private final Map<String, List<Display>> children = new LinkedHashMap<>();
	private String id = UUID.randomUUID().toString();
	private Display owner;
	private Display parent;
	private String container;
	private UISession session;
	private Soul soul;
	protected N notifier;

	public Display(B box) {
		this.box = box;
	}

	@SuppressWarnings("unchecked")
	public <D extends Display> D id(String id) {
		this.id = id;
		return (D) this;
	}

	public String id() {
		return id;
	}

	@SuppressWarnings("unchecked")
	public <D extends Display> D owner(Display owner) {
		this.owner = owner;
		return (D) this;
	}

	public Display owner() {
		return owner;
	}

	public B box() {
		return box;
	}

	public UISession session() {
		return session;
	}

	@SuppressWarnings("unchecked")
	protected <S extends Soul> S soul() {
		return (S) soul;
	}

	public N notifier() {
		return notifier;
	}

	public void init() {
	}

	public void refresh() {
	}

	/**
	 * Run when the display leaves its parent.
	 */
	public void remove() {
		unregister();
	}

	public void unregister() {
		if (soul != null) soul.unregister(this);
	}

	@SuppressWarnings("unchecked")
	public <D extends Display> D register(Display child) {
		return (D) attach(child, Elements);
	}

	@SuppressWarnings("unchecked")
	public <D extends Display> D add(D child, String container) {
		return (D) attach(child, container);
	}

	public void removeChild(Display child, String container) {
		if (children.getOrDefault(container, new ArrayList<>()).remove(child)) child.remove();
	}

	public void clear(String container) {
		new ArrayList<>(children.getOrDefault(container, new ArrayList<>())).forEach(c -> removeChild(c, container));
	}

	public void inject(DisplayNotifier notifier) {
		this.notifier = (N) notifier;
	}

	public void inject(UISession session) {
		this.session = session;
	}

	public void inject(Soul soul) {
		this.soul = soul;
	}

	/**
	 * What the browser is told of the display when it is registered.
	 */
	public Map<String, Object> describe() {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("type", getClass().getSimpleName());
		result.put("parent", parent != null ? parent.id() : null);
		result.put("container", container);
		return result;
	}

	/**
	 * "refresh" refreshes any display; an operation nobody handles is refused.
	 */
	public void dispatch(String operation, String value) {
		if (!"refresh".equals(operation)) throw new UnsupportedOperationException("Unknown operation " + operation + " on " + getClass().getSimpleName());
		refresh();
	}

	private Display attach(Display child, String container) {
		child.parent = this;
		child.container = container;
		children.computeIfAbsent(container, k -> new ArrayList<>()).add(child);
		if (soul != null) soul.register(child);
		child.init();
		return child;
	}
}
