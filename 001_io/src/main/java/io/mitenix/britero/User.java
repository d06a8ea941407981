/*
 * Wraps a graph node as a user agent that holds a full name, a photo URL, a language and a list of
 * child identity layers. Scalar fields are filled in two ways: `_load` converts raw stored values
 * through the magritte loaders, while `_set` takes values that are already typed. `identityList`
 * is kept in step with the node tree only through `addNode` and `removeNode`. `Create` builds new
 * identity children under this node and sets their fields by name. `asSubscriber` and `asManager`
 * return an existing facet or add it on demand.
 */
package io.mitenix.britero;

import io.mitenix.britero.manager.ManagerUser;
import io.mitenix.britero.subscriber.SubscriberAgent;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class User extends Agent implements Terminal {
	protected String fullName;
	protected URL photo;
	protected Language language;
	/**
	 * Holds the Identity layer of each child node tagged `User$Identity`, in the order the nodes
	 * were added; callers only get a read-only view of it.
	 */
	protected List<Identity> identityList = new ArrayList<Identity>();

	public User(Node node) {
		super(node);
	}

	public String fullName() {
		return this.fullName;
	}

	public URL photo() {
		return this.photo;
	}

	public Language language() {
		return this.language;
	}

	public void fullName(String value) {
		this.fullName = value;
	}

	public void photo(URL value, String label) {
		// `graph().save` receives the new value, its label, the current photo and this node, and
		// the URL it returns becomes the new photo.
		this.photo = graph().save(value, label, this.photo, node());
	}

	public void photo(InputStream value, String label) {
		this.photo = graph().save(value, label, this.photo, node());
	}

	public void language(Language value) {
		this.language = value;
	}

	public List<Identity> identityList() {
		// The wrapper is a live view, so later `addNode`/`removeNode` calls show through it, but
		// callers cannot change the list through it.
		return Collections.unmodifiableList(this.identityList);
	}

	public Identity identity(int index) {
		// An index outside 0 to size-1 throws `IndexOutOfBoundsException`.
		return this.identityList.get(index);
	}

	public List<Identity> identityList(Predicate<Identity> predicate) {
		// Returns a new list of the matching identities in list order, so changing it does not
		// touch `identityList`.
		return identityList().stream().filter(predicate).collect(Collectors.toList());
	}

	public SubscriberAgent asSubscriber() {
		// `as` yields null when the facet is absent; only then is `addFacet` called.
		// `isSubscriber` checks for the facet without adding it.
		Layer result = as(SubscriberAgent.class);
		return result != null ? (SubscriberAgent) result : (SubscriberAgent) this
			.addFacet(SubscriberAgent.class);
	}

	public boolean isSubscriber() {
		return is(SubscriberAgent.class);
	}

	public ManagerUser asManager() {
		Layer result = as(ManagerUser.class);
		return result != null ? (ManagerUser) result : (ManagerUser) this
			.addFacet(ManagerUser.class);
	}

	public boolean isManager() {
		return is(ManagerUser.class);
	}

	@Override
	public List<Node> componentList() {
		// The `LinkedHashSet` keeps the parent's components first and drops an identity node
		// already in that list, so no node appears twice.
		Set<Node> components = new LinkedHashSet<Node>(super.componentList());
		this.identityList.stream().forEach(c -> components.add(c.node()));
		return new ArrayList<Node>(components);
	}

	@Override
	public Map<String, List<?>> variables() {
		// Copies the parent map so the added keys never change it. A null field still becomes a
		// one-element list holding null, unlike `Identity.variables`, which gives an empty list
		// for a null authentication.
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables());
		map.put("fullName", new ArrayList<Object>(Collections.singletonList(this.fullName)));
		map.put("photo", new ArrayList<Object>(Collections.singletonList(this.photo)));
		map.put("language", new ArrayList<Object>(Collections.singletonList(this.language)));
		return map;
	}

	@Override
	public Concept concept() {
		return graph().concept(io.mitenix.britero.User.class);
	}

	@Override
	protected void addNode(Node node) {
		super.addNode(node);
		// Only children of type `User$Identity` join `identityList`; every child still reaches the
		// parent's handling first.
		if (node.is("User$Identity")) this.identityList.add(node.as(Identity.class));
	}

	@Override
	protected void removeNode(Node node) {
		super.removeNode(node);
		// `List.remove` drops the first equal entry and leaves the list unchanged when none
		// matches.
		if (node.is("User$Identity")) this.identityList.remove(node.as(Identity.class));
	}

	protected void _load(String parameterName, List<?> values) {
		super._load(parameterName, values);
		// Names match case-insensitively, so "FullName" and "fullname" both hit this branch. Only
		// the first converted value is kept, and an empty result list would throw on `get(0)`. The
		// language is converted by `WordLoader` into a `Language` constant.
		if (parameterName.equalsIgnoreCase("fullName")) this.fullName = ((List<String>) StringLoader.load(values, this)).get(0);
		else if (parameterName.equalsIgnoreCase("photo")) this.photo = ((List<URL>) io.mitenix.tara.magritte.loaders.ResourceLoader.load(values, this)).get(0);
		else if (parameterName.equalsIgnoreCase("language")) this.language = ((List<Language>) WordLoader.load(values, Language.class, this)).get(0);
	}

	protected void _set(String parameterName, List<?> values) {
		super._set(parameterName, values);
		// Values are cast as given, with no conversion. A value of the wrong type throws
		// `ClassCastException`, and an empty list throws on `get(0)`.
		if (parameterName.equalsIgnoreCase("fullName")) this.fullName = (String) values.get(0);
		else if (parameterName.equalsIgnoreCase("photo")) this.photo = (URL) values.get(0);
		else if (parameterName.equalsIgnoreCase("language")) this.language = (Language) values.get(0);
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends io.mitenix.britero.Agent.Create {
		public Create(String name) {
			super(name);
		}

		public Identity identity(Authentication authentication, String username) {
			// Creates a node of the Identity concept under this user's node, named by `this.name`
			// (null from `create()`), then sets `authentication` and `username` on it as
			// one-element lists.
			Identity newElement = (Identity) graph().concept(Identity.class).createNode(this.name, node()).as(Identity.class);
			((Layer) newElement).node().set(newElement, "authentication", Collections.singletonList(authentication));
			((Layer) newElement).node().set(newElement, "username", Collections.singletonList(username));
			return newElement;
		}
	}

	public enum Language {
		en,es
	}

	public static class Identity extends Layer implements Terminal {
		protected Authentication authentication;
		protected String username;

		public Identity(Node node) {
			super(node);
		}

		public Authentication authentication() {
			return this.authentication;
		}

		public String username() {
			return this.username;
		}

		public void authentication(Authentication value) {
			this.authentication = value;
		}

		public void username(String value) {
			this.username = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<String, List<?>>();
			// A null authentication is reported as an empty list, but a null username is reported
			// as a list holding one null.
			map.put("authentication", this.authentication != null ? new ArrayList<Object>(Collections.singletonList(this.authentication)) : Collections.emptyList());
			map.put("username", new ArrayList<Object>(Collections.singletonList(this.username)));
			return map;
		}

		public Concept concept() {
			return graph().concept(io.mitenix.britero.User.Identity.class);
		}

		protected void _load(String parameterName, List<?> values) {
			super._load(parameterName, values);
			if (parameterName.equalsIgnoreCase("authentication")) {
				// `NodeLoader` resolves the stored reference into `Authentication` layers, and the
				// first one is kept.
				this.authentication = ((List<Authentication>) NodeLoader.load(values, Authentication.class, this)).get(0);
			} else if (parameterName.equalsIgnoreCase("username")) this.username = ((List<String>) StringLoader.load(values, this)).get(0);
		}

		protected void _set(String parameterName, List<?> values) {
			super._set(parameterName, values);
			if (parameterName.equalsIgnoreCase("authentication")) {
				// A non-null value is not stored as passed: its id is looked up in the graph and
				// that node is viewed as `Authentication`. A null first value clears the field.
				if (values.get(0) != null) this.authentication = (Authentication) graph().loadNode(((Layer) values.get(0)).id()).as(Authentication.class);
				else this.authentication = null;
			} else if (parameterName.equalsIgnoreCase("username")) this.username = (String) values.get(0);
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		/**
		 * Holds only a name; unlike `User.Create`, it offers no methods that build child nodes.
		 */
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
		// Returns the graph's wrapper of type `Britero` for this node's graph.
		return (Britero) graph().wrapper(Britero.class);
	}
}
