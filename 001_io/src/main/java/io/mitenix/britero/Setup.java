/*
 * Wraps a graph node as a settings record that holds a title, a subtitle and a logo, plus one slot
 * for each of six service facets: server, authentication, mail, agent, mobile push and
 * certification authority. Scalar values come in two ways: _load converts raw values with the
 * library loaders, and _set only casts values that are already typed. variables() hands the values
 * back as a map from name to list. addNode and removeNode fill or clear the facet slots by node
 * type, and componentList reports those facets after the base components. The inner Create class
 * builds new facet nodes under this node and sets their required values.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.BooleanLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.ResourceLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Feature;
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

public class Setup extends Layer implements Terminal {
	/**
	 * The three scalar fields are filled by _load or _set and read back by variables(). The
	 * constructor here assigns none of them.
	 */
	protected String title;
	protected String subtitle;
	protected URL logo;
	/**
	 * Each facet slot holds the child most recently passed to addNode with a matching type, or a
	 * value given to its setter. It becomes null when removeNode sees a node of that type.
	 */
	protected Server server;
	protected AuthenticationService authenticationService;
	protected MailService mailService;
	protected AgentService agentService;
	protected MobilePushService mobilePushService;
	protected CertificationAuthorityService certificationAuthorityService;

	public Setup(Node node) {
		super(node);
	}

	public String title() {
		return this.title;
	}

	public String subtitle() {
		return this.subtitle;
	}

	public URL logo() {
		return this.logo;
	}

	public void title(String value) {
		this.title = value;
	}

	public void subtitle(String value) {
		this.subtitle = value;
	}

	/**
	 * The graph's save call receives the source, the destination name, the current logo and this
	 * node. Whatever URL it returns replaces the field, so the old value is overwritten even if
	 * save returns null.
	 */
	public void logo(URL url, String destiny) {
		this.logo = graph().save(url, destiny, this.logo, node());
	}

	/**
	 * Works like the URL overload, but the content comes from an open stream instead of a URL.
	 */
	public void logo(InputStream stream, String destiny) {
		this.logo = graph().save(stream, destiny, this.logo, node());
	}

	public Server server() {
		return this.server;
	}

	public AuthenticationService authenticationService() {
		return this.authenticationService;
	}

	public MailService mailService() {
		return this.mailService;
	}

	public AgentService agentService() {
		return this.agentService;
	}

	public MobilePushService mobilePushService() {
		return this.mobilePushService;
	}

	public CertificationAuthorityService certificationAuthorityService() {
		return this.certificationAuthorityService;
	}

	/**
	 * The facet setters replace the slot without touching the node's children. componentList reads
	 * the fields, so it will report a facet set here even if addNode never saw its node.
	 */
	public void server(Server value) {
		this.server = value;
	}

	public void authenticationService(AuthenticationService value) {
		this.authenticationService = value;
	}

	public void mailService(MailService value) {
		this.mailService = value;
	}

	public void agentService(AgentService value) {
		this.agentService = value;
	}

	public void mobilePushService(MobilePushService value) {
		this.mobilePushService = value;
	}

	public void certificationAuthorityService(CertificationAuthorityService value) {
		this.certificationAuthorityService = value;
	}

	@Override
	public List<Node> componentList() {
		// Seeding a LinkedHashSet with the base components keeps their order and drops duplicates.
		// For example, base [A] with server S and mail M set gives [A, S, M]. If A were S itself,
		// the result would stay [S, M] instead of listing S twice.
		Set<Node> components = new LinkedHashSet<>(super.componentList());
		if (this.server != null) {
			components.add(this.server.node());
		}
		if (this.authenticationService != null) {
			components.add(this.authenticationService.node());
		}
		if (this.mailService != null) {
			components.add(this.mailService.node());
		}
		if (this.agentService != null) {
			components.add(this.agentService.node());
		}
		if (this.mobilePushService != null) {
			components.add(this.mobilePushService.node());
		}
		if (this.certificationAuthorityService != null) {
			components.add(this.certificationAuthorityService.node());
		}
		// Copies the set into a new list, so callers can change the result without affecting this
		// object.
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// Each value is wrapped in a new one-element mutable list. A null title still yields
		// [null], not an empty list, and changing the returned list does not change the field.
		map.put("title", new ArrayList(Collections.singletonList(this.title)));
		map.put("subtitle", new ArrayList(Collections.singletonList(this.subtitle)));
		map.put("logo", new ArrayList(Collections.singletonList(this.logo)));
		return map;
	}

	public Concept concept() {
		// Returns the concept that the graph registers for Setup. Each facet does the same with
		// its own class.
		return graph().concept(Setup.class);
	}

	@Override
	protected void addNode(Node node) {
		// The base class records the node first. Each type check below is an independent if, not
		// an else-if, so a node reporting several of these types fills every matching slot. A
		// later node of the same type replaces the earlier one in its slot.
		super.addNode(node);
		if (node.is("Setup$Server"))
			this.server = (Server) node.as(Server.class);
		if (node.is("Setup$AuthenticationService"))
			this.authenticationService = (AuthenticationService) node.as(AuthenticationService.class);
		if (node.is("Setup$MailService"))
			this.mailService = (MailService) node.as(MailService.class);
		if (node.is("Setup$AgentService"))
			this.agentService = (AgentService) node.as(AgentService.class);
		if (node.is("Setup$MobilePushService"))
			this.mobilePushService = (MobilePushService) node.as(MobilePushService.class);
		if (node.is("Setup$CertificationAuthorityService"))
			this.certificationAuthorityService = (CertificationAuthorityService) node.as(CertificationAuthorityService.class);
	}

	@Override
	protected void removeNode(Node node) {
		// Slots are cleared by type alone, and the removed node is not compared with the one held.
		// Removing any node of a facet type therefore sets that slot to null.
		super.removeNode(node);
		if (node.is("Setup$Server"))
			this.server = null;
		if (node.is("Setup$AuthenticationService"))
			this.authenticationService = null;
		if (node.is("Setup$MailService"))
			this.mailService = null;
		if (node.is("Setup$AgentService"))
			this.agentService = null;
		if (node.is("Setup$MobilePushService"))
			this.mobilePushService = null;
		if (node.is("Setup$CertificationAuthorityService"))
			this.certificationAuthorityService = null;
	}

	@Override
	protected void _load(String name, List values) {
		// Base loading runs first for every name. Names are matched ignoring case, so "Logo" and
		// "logo" both fill the logo field. Only the first element of the loader's result is kept.
		super._load(name, values);
		if (name.equalsIgnoreCase("title")) {
			this.title = (String) StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("subtitle")) {
			this.subtitle = (String) StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("logo")) {
			// ResourceLoader converts the raw value, and its first result is cast to URL.
			this.logo = (URL) ResourceLoader.load(values, this).get(0);
		}
	}

	@Override
	protected void _set(String name, List value) {
		// Unlike _load, no loader runs here: the first element is only cast. The value list must
		// therefore hold at least one element of the field's Java type, or get(0) or the cast
		// throws.
		super._set(name, value);
		if (name.equalsIgnoreCase("title")) {
			this.title = (String) value.get(0);
		} else if (name.equalsIgnoreCase("subtitle")) {
			this.subtitle = (String) value.get(0);
		} else if (name.equalsIgnoreCase("logo")) {
			this.logo = (URL) value.get(0);
		}
	}

	/**
	 * create() gives a null name, while create(name) uses the given name for every node the
	 * returned Create builds.
	 */
	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * This class is inner, not static, so each factory can use Setup.this.node() as the parent of
	 * the facet node it creates.
	 */
	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		/**
		 * Creates a node of the graph's Server concept under this setup node, views it as Server,
		 * then sets port through the node. The int is boxed into a one-element list, so 8080
		 * becomes [8080].
		 */
		public Server server(int port) {
			Server newElement = (Server) graph().concept(Server.class).createNode(this.name, Setup.this.node()).as(Server.class);
			newElement.node().set(newElement, "port", Collections.singletonList(port));
			return newElement;
		}

		public AuthenticationService authenticationService(List<Authentication> modes, String secret) {
			// Same pattern as server(): a node of the AuthenticationService concept is created
			// under this setup and viewed as that class.
			AuthenticationService newElement = (AuthenticationService) graph().concept(AuthenticationService.class).createNode(this.name, Setup.this.node()).as(AuthenticationService.class);
			// modes is already a list, so it is passed to the node as given rather than wrapped.
			newElement.node().set(newElement, "modes", modes);
			newElement.node().set(newElement, "secret", Collections.singletonList(secret));
			return newElement;
		}

		/**
		 * Only host, username, password, from and to are passed to the node here. port, useTls and
		 * useSsl are not set by this factory.
		 */
		public MailService mailService(String host, String username, String password, String from, String to) {
			MailService newElement = (MailService) graph().concept(MailService.class).createNode(this.name, Setup.this.node()).as(MailService.class);
			newElement.node().set(newElement, "host", Collections.singletonList(host));
			newElement.node().set(newElement, "username", Collections.singletonList(username));
			newElement.node().set(newElement, "password", Collections.singletonList(password));
			newElement.node().set(newElement, "from", Collections.singletonList(from));
			newElement.node().set(newElement, "to", Collections.singletonList(to));
			return newElement;
		}

		/**
		 * Sets host, username and password, each wrapped as a one-element list.
		 */
		public AgentService agentService(String host, String username, String password) {
			AgentService newElement = (AgentService) graph().concept(AgentService.class).createNode(this.name, Setup.this.node()).as(AgentService.class);
			newElement.node().set(newElement, "host", Collections.singletonList(host));
			newElement.node().set(newElement, "username", Collections.singletonList(username));
			newElement.node().set(newElement, "password", Collections.singletonList(password));
			return newElement;
		}

		/**
		 * Sets the push key as a one-element list.
		 */
		public MobilePushService mobilePushService(String pushKey) {
			MobilePushService newElement = (MobilePushService) graph().concept(MobilePushService.class).createNode(this.name, Setup.this.node()).as(MobilePushService.class);
			newElement.node().set(newElement, "pushKey", Collections.singletonList(pushKey));
			return newElement;
		}

		/**
		 * Sets password and store. identifier is not passed to the node by this factory.
		 */
		public CertificationAuthorityService certificationAuthorityService(String password, URL store) {
			CertificationAuthorityService newElement = (CertificationAuthorityService) graph().concept(CertificationAuthorityService.class).createNode(this.name, Setup.this.node()).as(CertificationAuthorityService.class);
			newElement.node().set(newElement, "password", Collections.singletonList(password));
			newElement.node().set(newElement, "store", Collections.singletonList(store));
			return newElement;
		}
	}

	/**
	 * Server facet holding one port. port is a primitive int, so the Integer read by _load or _set
	 * is unboxed, and a null first value would throw NullPointerException.
	 */
	public static class Server extends Layer implements Feature, Terminal {
		protected int port;

		public Server(Node node) {
			super(node);
		}

		public int port() {
			return this.port;
		}

		public void port(int value) {
			this.port = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// The int port is boxed when wrapped: port 8080 gives [8080], and an unset port gives
			// [0].
			map.put("port", new ArrayList(Collections.singletonList(this.port)));
			return map;
		}

		public Concept concept() {
			return graph().concept(Server.class);
		}

		@Override
		protected void _load(String name, List values) {
			super._load(name, values);
			if (name.equalsIgnoreCase("port")) {
				// IntegerLoader's first result is unboxed into the primitive field.
				this.port = (Integer) IntegerLoader.load(values, this).get(0);
			}
		}

		@Override
		protected void _set(String name, List value) {
			super._set(name, value);
			if (name.equalsIgnoreCase("port")) {
				// value must hold a non-null Integer at index 0, since the cast result is unboxed.
				this.port = (Integer) value.get(0);
			}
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

	public static class AuthenticationService extends Layer implements Feature, Terminal {
		/**
		 * Starts as an empty list, so modes() and its index and predicate overloads work before
		 * any load. _load and _set replace this list instead of adding to it.
		 */
		protected List<Authentication> modes = new ArrayList<>();
		protected String secret;

		public AuthenticationService(Node node) {
			super(node);
		}

		/**
		 * Returns the field's own list, not a copy.
		 */
		public List<Authentication> modes() {
			return this.modes;
		}

		/**
		 * As with List.get, an index outside 0 to size minus 1 throws IndexOutOfBoundsException.
		 */
		public Authentication modes(int index) {
			return this.modes.get(index);
		}

		public List<Authentication> modes(Predicate<Authentication> predicate) {
			// Builds a new list of the matching modes in stored order. For example, with three
			// modes and a predicate true only for the second, the result has one element.
			return modes().stream().filter(predicate).collect(Collectors.toList());
		}

		public String secret() {
			return this.secret;
		}

		public void secret(String value) {
			this.secret = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// Unlike the other entries, modes goes in as the field's own list. Changes made
			// through this map entry reach the field.
			map.put("modes", this.modes);
			map.put("secret", new ArrayList(Collections.singletonList(this.secret)));
			return map;
		}

		public Concept concept() {
			return graph().concept(AuthenticationService.class);
		}

		@Override
		protected void _load(String name, List values) {
			super._load(name, values);
			if (name.equalsIgnoreCase("modes")) {
				// NodeLoader turns the raw values into Authentication views and keeps all of them,
				// not only the first.
				this.modes = NodeLoader.load(values, Authentication.class, this);
			} else if (name.equalsIgnoreCase("secret")) {
				this.secret = (String) StringLoader.load(values, this).get(0);
			}
		}

		@Override
		protected void _set(String name, List value) {
			super._set(name, value);
			if (name.equalsIgnoreCase("modes")) {
				// Each element is cast to Layer, so every element must be one. Its id is loaded
				// again through the graph and viewed as Authentication, which keeps the input's
				// order and count.
				this.modes = (List<Authentication>) value.stream().map(s -> (Authentication) graph().loadNode(((Layer) s).id()).as(Authentication.class)).collect(Collectors.toList());
			} else if (name.equalsIgnoreCase("secret")) {
				this.secret = (String) value.get(0);
			}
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

	/**
	 * Mail facet with eight values. port is an int and the two flags are booleans, so their first
	 * loaded or set value is unboxed and must not be null.
	 */
	public static class MailService extends Layer implements Feature, Terminal {
		protected String host;
		protected int port;
		protected String username;
		protected String password;
		protected String from;
		protected String to;
		protected boolean useTls;
		protected boolean useSsl;

		public MailService(Node node) {
			super(node);
		}

		public String host() {
			return this.host;
		}

		public int port() {
			return this.port;
		}

		public String username() {
			return this.username;
		}

		public String password() {
			return this.password;
		}

		public String from() {
			return this.from;
		}

		public String to() {
			return this.to;
		}

		public boolean useTls() {
			return this.useTls;
		}

		public boolean useSsl() {
			return this.useSsl;
		}

		public void host(String value) {
			this.host = value;
		}

		public void port(int value) {
			this.port = value;
		}

		public void username(String value) {
			this.username = value;
		}

		public void password(String value) {
			this.password = value;
		}

		public void from(String value) {
			this.from = value;
		}

		public void to(String value) {
			this.to = value;
		}

		public void useTls(boolean value) {
			this.useTls = value;
		}

		public void useSsl(boolean value) {
			this.useSsl = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("host", new ArrayList(Collections.singletonList(this.host)));
			// port, useTls and useSsl are boxed when wrapped. For example, port 587 gives [587],
			// and an unset useTls gives [false].
			map.put("port", new ArrayList(Collections.singletonList(this.port)));
			map.put("username", new ArrayList(Collections.singletonList(this.username)));
			map.put("password", new ArrayList(Collections.singletonList(this.password)));
			map.put("from", new ArrayList(Collections.singletonList(this.from)));
			map.put("to", new ArrayList(Collections.singletonList(this.to)));
			map.put("useTls", new ArrayList(Collections.singletonList(this.useTls)));
			map.put("useSsl", new ArrayList(Collections.singletonList(this.useSsl)));
			return map;
		}

		public Concept concept() {
			return graph().concept(MailService.class);
		}

		@Override
		protected void _load(String name, List values) {
			super._load(name, values);
			if (name.equalsIgnoreCase("host")) {
				this.host = (String) StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("port")) {
				// IntegerLoader's first result is unboxed into the port field.
				this.port = (Integer) IntegerLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("username")) {
				this.username = (String) StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("password")) {
				this.password = (String) StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("from")) {
				this.from = (String) StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("to")) {
				this.to = (String) StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("useTls")) {
				// BooleanLoader's first result is unboxed into the primitive flag, and useSsl
				// below works the same way.
				this.useTls = (Boolean) BooleanLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("useSsl")) {
				this.useSsl = (Boolean) BooleanLoader.load(values, this).get(0);
			}
		}

		@Override
		protected void _set(String name, List value) {
			super._set(name, value);
			if (name.equalsIgnoreCase("host")) {
				this.host = (String) value.get(0);
			} else if (name.equalsIgnoreCase("port")) {
				// The cast Integer is unboxed, so a null at index 0 throws.
				this.port = (Integer) value.get(0);
			} else if (name.equalsIgnoreCase("username")) {
				this.username = (String) value.get(0);
			} else if (name.equalsIgnoreCase("password")) {
				this.password = (String) value.get(0);
			} else if (name.equalsIgnoreCase("from")) {
				this.from = (String) value.get(0);
			} else if (name.equalsIgnoreCase("to")) {
				this.to = (String) value.get(0);
			} else if (name.equalsIgnoreCase("useTls")) {
				// The cast Boolean is unboxed, so a null at index 0 throws.
				this.useTls = (Boolean) value.get(0);
			} else if (name.equalsIgnoreCase("useSsl")) {
				this.useSsl = (Boolean) value.get(0);
			}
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

	/**
	 * Agent facet with host, username and password. Each is filled by a case-insensitive name in
	 * _load or _set, and only the first element is kept.
	 */
	public static class AgentService extends Layer implements Feature, Terminal {
		protected String host;
		protected String username;
		protected String password;

		public AgentService(Node node) {
			super(node);
		}

		public String host() {
			return this.host;
		}

		public String username() {
			return this.username;
		}

		public String password() {
			return this.password;
		}

		public void host(String value) {
			this.host = value;
		}

		public void username(String value) {
			this.username = value;
		}

		public void password(String value) {
			this.password = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// Each string is wrapped in its own mutable one-element list, so a null value still
			// yields [null].
			map.put("host", new ArrayList(Collections.singletonList(this.host)));
			map.put("username", new ArrayList(Collections.singletonList(this.username)));
			map.put("password", new ArrayList(Collections.singletonList(this.password)));
			return map;
		}

		public Concept concept() {
			return graph().concept(AgentService.class);
		}

		@Override
		protected void _load(String name, List values) {
			super._load(name, values);
			// StringLoader's first result is cast to String. username and password follow the same
			// rule.
			if (name.equalsIgnoreCase("host")) {
				this.host = (String) StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("username")) {
				this.username = (String) StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("password")) {
				this.password = (String) StringLoader.load(values, this).get(0);
			}
		}

		@Override
		protected void _set(String name, List value) {
			super._set(name, value);
			if (name.equalsIgnoreCase("host")) {
				this.host = (String) value.get(0);
			} else if (name.equalsIgnoreCase("username")) {
				this.username = (String) value.get(0);
			} else if (name.equalsIgnoreCase("password")) {
				this.password = (String) value.get(0);
			}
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

	/**
	 * Holds a single push key, which _load converts with StringLoader and _set takes by casting.
	 */
	public static class MobilePushService extends Layer implements Feature, Terminal {
		protected String pushKey;

		public MobilePushService(Node node) {
			super(node);
		}

		public String pushKey() {
			return this.pushKey;
		}

		public void pushKey(String value) {
			this.pushKey = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// The key is wrapped as a one-element list, so a null key yields [null].
			map.put("pushKey", new ArrayList(Collections.singletonList(this.pushKey)));
			return map;
		}

		public Concept concept() {
			return graph().concept(MobilePushService.class);
		}

		@Override
		protected void _load(String name, List values) {
			super._load(name, values);
			if (name.equalsIgnoreCase("pushKey")) {
				this.pushKey = (String) StringLoader.load(values, this).get(0);
			}
		}

		@Override
		protected void _set(String name, List value) {
			super._set(name, value);
			if (name.equalsIgnoreCase("pushKey")) {
				this.pushKey = (String) value.get(0);
			}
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

	/**
	 * Holds an identifier, a password and a store URL. store is written through the graph's save
	 * call, in the same way as Setup's logo.
	 */
	public static class CertificationAuthorityService extends Layer implements Feature, Terminal {
		protected String identifier;
		protected String password;
		protected URL store;

		public CertificationAuthorityService(Node node) {
			super(node);
		}

		public String identifier() {
			return this.identifier;
		}

		public String password() {
			return this.password;
		}

		public URL store() {
			return this.store;
		}

		public void identifier(String value) {
			this.identifier = value;
		}

		public void password(String value) {
			this.password = value;
		}

		/**
		 * The graph's save receives the source URL, the destination name, the current store and
		 * this node. The URL it returns replaces the field.
		 */
		public void store(URL url, String destiny) {
			this.store = graph().save(url, destiny, this.store, node());
		}

		/**
		 * Same as the URL overload, but reads the content from a stream.
		 */
		public void store(InputStream stream, String destiny) {
			this.store = graph().save(stream, destiny, this.store, node());
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// All three values are wrapped as fresh one-element lists, so an unset store gives
			// [null].
			map.put("identifier", new ArrayList(Collections.singletonList(this.identifier)));
			map.put("password", new ArrayList(Collections.singletonList(this.password)));
			map.put("store", new ArrayList(Collections.singletonList(this.store)));
			return map;
		}

		public Concept concept() {
			return graph().concept(CertificationAuthorityService.class);
		}

		@Override
		protected void _load(String name, List values) {
			super._load(name, values);
			if (name.equalsIgnoreCase("identifier")) {
				this.identifier = (String) StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("password")) {
				this.password = (String) StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("store")) {
				// ResourceLoader converts the raw value, and its first result is cast to URL.
				this.store = (URL) ResourceLoader.load(values, this).get(0);
			}
		}

		@Override
		protected void _set(String name, List value) {
			super._set(name, value);
			if (name.equalsIgnoreCase("identifier")) {
				this.identifier = (String) value.get(0);
			} else if (name.equalsIgnoreCase("password")) {
				this.password = (String) value.get(0);
			} else if (name.equalsIgnoreCase("store")) {
				// No loader runs here, so element 0 must already be a URL.
				this.store = (URL) value.get(0);
			}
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

	/**
	 * Returns the graph's Britero wrapper; each nested facet offers the same call.
	 */
	public Britero briteroWrapper() {
		return (Britero) graph().wrapper(Britero.class);
	}
}
