/*
 * Keeps token entries as child nodes of type TokenStore$Entry, each holding a token, a kind, a
 * value and an optional user. addNode and removeNode keep entryList aligned with those children,
 * and componentList adds their nodes to the parent's components. The accessors hand out the list
 * read-only or filtered. Create.entry builds a new child under this store and sets token, kind and
 * value in that order. The store reports no variables of its own.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Store of the OAuth tokens: each entry keeps one value of a given kind for a token, and the user
 * it belongs to once known.
 */
public class TokenStore extends Layer implements Terminal {
	/**
	 * Tracks the Entry children; in this class it changes only in addNode and removeNode.
	 */
	protected List<Entry> entryList = new ArrayList<>();

	public TokenStore(Node node) {
		super(node);
	}

	public List<Entry> entryList() {
		// A read-only view of the live list: later changes made by addNode show through, but
		// callers cannot modify it.
		return java.util.Collections.unmodifiableList(entryList);
	}

	public Entry entry(int index) {
		return entryList.get(index);
	}

	public List<Entry> entryList(Predicate<Entry> predicate) {
		// Filters the view into a new list, which no longer follows later changes to the store.
		return entryList().stream().filter(predicate).collect(Collectors.toList());
	}

	@Override
	public List<Node> componentList() {
		// Parent components come first. The set keeps out any entry node that super already
		// listed, and the result is then copied back into a list.
		Set<Node> components = new LinkedHashSet<>(super.componentList());
		this.entryList.stream().forEach(c -> components.add(c.node()));
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	public Concept concept() {
		return graph().concept(TokenStore.class);
	}

	@Override
	protected void addNode(Node node) {
		super.addNode(node);
		// Children are matched by concept name, so only entries enter the list; every child still
		// passes through super.addNode.
		if (node.is("TokenStore$Entry"))
			entryList.add(node.as(Entry.class));
	}

	@Override
	protected void removeNode(Node node) {
		super.removeNode(node);
		// Removal uses the same name test, so an entry leaves the list when its node is removed.
		if (node.is("TokenStore$Entry"))
			entryList.remove(node.as(Entry.class));
	}

	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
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

		/**
		 * The user is not set here; callers set it on the entry when it is known and save the store.
		 */
		public Entry entry(String token, String kind, String value) {
			// The new node is created under this store's node and takes the builder's name, which
			// is null when create() was used.
			Entry newElement = graph().concept(Entry.class).createNode(name, node()).as(Entry.class);
			((Layer) newElement).node().set((Layer) newElement, "token", java.util.Collections.singletonList(token));
			((Layer) newElement).node().set((Layer) newElement, "kind", java.util.Collections.singletonList(kind));
			((Layer) newElement).node().set((Layer) newElement, "value", java.util.Collections.singletonList(value));
			return newElement;
		}

	}

	public static class Entry extends Layer implements Terminal {
		protected String token;
		protected String kind;
		protected String value;
		protected User user;

		public Entry(Node node) {
			super(node);
		}

		public String token() {
			return token;
		}

		public String kind() {
			return kind;
		}

		public String value() {
			return value;
		}

		public User user() {
			return user;
		}

		public void token(String value) {
			token = value;
		}

		public void kind(String value) {
			kind = value;
		}

		public void value(String value) {
			this.value = value;
		}

		public void user(User value) {
			user = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("token", new ArrayList<>(java.util.Collections.singletonList(token)));
			map.put("kind", new ArrayList<>(java.util.Collections.singletonList(kind)));
			map.put("value", new ArrayList<>(java.util.Collections.singletonList(value)));
			// Unlike the three strings, which become a list holding null when unset, a missing
			// user is reported as an empty list.
			map.put("user", this.user != null ? new ArrayList<>(java.util.Collections.singletonList(user)) : java.util.Collections.emptyList());
			return map;
		}

		public Concept concept() {
			return graph().concept(Entry.class);
		}

		@Override
		protected void _load(String name, List<?> values) {
			super._load(name, values);
			// Names compare case-insensitively, and each StringLoader or NodeLoader result
			// contributes only its first element.
			if (name.equalsIgnoreCase("token")) this.token = (String) StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("kind")) this.kind = (String) StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("value")) this.value = (String) StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("user")) user = (User) io.mitenix.tara.magritte.loaders.NodeLoader.load(values, User.class, this).get(0);
		}

		@Override
		protected void _set(String name, List<?> values) {
			super._set(name, values);
			// String fields take the first value as given. For user, a null first value clears the
			// field; otherwise the user is reloaded by id from the graph.
			if (name.equalsIgnoreCase("token")) token = (String) values.get(0);
			else if (name.equalsIgnoreCase("kind")) kind = (String) values.get(0);
			else if (name.equalsIgnoreCase("value")) value = (String) values.get(0);
			else if (name.equalsIgnoreCase("user"))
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
			return (Britero) graph().wrapper(Britero.class);
		}

	}

	public Britero briteroWrapper() {
		return (Britero) graph().wrapper(Britero.class);
	}

}
