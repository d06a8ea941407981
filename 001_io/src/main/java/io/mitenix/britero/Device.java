/*
 * Device holds a single reference to a User. The user is loaded from stored values through
 * NodeLoader, set at run time from any layer of the user's node, and reported by variables() under
 * the key "user".
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A registered mobile device; the node id is the device id and user is its owner.
 */
public class Device extends Layer implements Terminal {
	protected User user;

	public Device(Node node) {
		super(node);
	}

	public User user() {
		return this.user;
	}

	public void user(User value) {
		this.user = value;
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// An unset user is written as an empty list, not as a list holding null.
		map.put("user", this.user != null ? new ArrayList<Object>(Collections.singletonList(this.user)) : Collections.emptyList());
		return map;
	}

	public Concept concept() {
		return graph().concept(Device.class);
	}

	protected void _load(String name, List<?> values) {
		super._load(name, values);
		if (name.equalsIgnoreCase("user")) this.user = io.mitenix.tara.magritte.loaders.NodeLoader.load(values, User.class, this).get(0);
	}

	protected void _set(String name, List<?> values) {
		super._set(name, values);
		if (name.equalsIgnoreCase("user"))
			this.user = values.get(0) != null ? graph().loadNode(((Layer) values.get(0)).id()).as(User.class) : null;
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}

	public Britero briteroWrapper() {
		return graph().wrapper(Britero.class);
	}
}
