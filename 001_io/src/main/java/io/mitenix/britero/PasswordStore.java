/*
 * Keeps a store of per-user password entries, each a child node of type PasswordStore$Entry.
 * addNode and removeNode keep entryList in step with those children, and componentList adds their
 * nodes to the parent's components. The accessors expose the list without letting callers change
 * it. New entries are made through Create.entry, which builds a child node under this store and
 * sets its user; the password is filled in afterwards through the Entry setter. The store itself
 * reports no variables.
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
 * Holds one password entry per user; entries are child nodes tracked in entryList.
 */
public class PasswordStore extends Layer implements Terminal {
	/**
	 * Mirrors the child Entry nodes; in this class it changes only in addNode and removeNode.
	 */
	protected List<Entry> entryList = new ArrayList<>();

	public PasswordStore(Node node) {
		super(node);
	}

	public List<Entry> entryList() {
		// Returns an unmodifiable view over the live list, so later additions show through but
		// callers cannot add or remove entries.
		return java.util.Collections.unmodifiableList(entryList);
	}

	public Entry entry(int index) {
		return entryList.get(index);
	}

	public List<Entry> entryList(Predicate<Entry> predicate) {
		return entryList().stream().filter(predicate).collect(Collectors.toList());
	}

	@Override
	public List<Node> componentList() {
		// The LinkedHashSet drops any entry node that super.componentList() already reported and
		// keeps the parent's components ahead of the entries.
		Set<Node> components = new LinkedHashSet<>(super.componentList());
		this.entryList.stream().forEach(c -> components.add(c.node()));
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	public Concept concept() {
		return graph().concept(PasswordStore.class);
	}

	@Override
	protected void addNode(Node node) {
		super.addNode(node);
		// The type check by concept name filters out children that are not entries; those children
		// only go through super.addNode.
		if (node.is("PasswordStore$Entry"))
			entryList.add(node.as(Entry.class));
	}

	@Override
	protected void removeNode(Node node) {
		super.removeNode(node);
		if (node.is("PasswordStore$Entry"))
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
		 * The password is not set here; callers set it on the entry and save the store.
		 */
		public Entry entry(User user) {
			// The node is created under the store's own node and takes this builder's name, which
			// is null when create() was used.
			Entry newElement = graph().concept(Entry.class).createNode(name, node()).as(Entry.class);
			((Layer) newElement).node().set((Layer) newElement, "user", java.util.Collections.singletonList(user));
			return newElement;
		}

	}

	public static class Entry extends Layer implements Terminal {
		protected User user;
		protected String password;

		public Entry(Node node) {
			super(node);
		}

		public User user() {
			return user;
		}

		public String password() {
			return password;
		}

		public void user(User value) {
			user = value;
		}

		public void password(String value) {
			password = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// A missing user is reported as an empty list, while a null password stays a
			// one-element list holding null.
			map.put("user", this.user != null ? new ArrayList<>(java.util.Collections.singletonList(user)) : java.util.Collections.emptyList());
			map.put("password", new ArrayList<>(java.util.Collections.singletonList(password)));
			return map;
		}

		public Concept concept() {
			return graph().concept(Entry.class);
		}

		@Override
		protected void _load(String name, List<?> values) {
			super._load(name, values);
			if (name.equalsIgnoreCase("user")) user = (User) io.mitenix.tara.magritte.loaders.NodeLoader.load(values, User.class, this).get(0);
			else if (name.equalsIgnoreCase("password")) this.password = (String) StringLoader.load(values, this).get(0);
		}

		@Override
		protected void _set(String name, List<?> values) {
			super._set(name, values);
			// A null first value clears the user. Otherwise the user is reloaded from the graph by
			// id, so the field holds the graph's own instance.
			if (name.equalsIgnoreCase("user"))
				this.user = values.get(0) != null ? graph().loadNode(((Layer) values.get(0)).id()).as(User.class) : null;
			else if (name.equalsIgnoreCase("password")) password = (String) values.get(0);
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
