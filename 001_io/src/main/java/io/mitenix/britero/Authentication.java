/*
 * Models an authentication setup node with a label, an icon resource, a supplier function that
 * yields an AuthenticationMethod, and single child slots for Configuration, IsMobileAuthentication
 * and five dialogs. Each slot is filled by addNode when a child of the matching concept name
 * arrives and cleared by removeNode, and componentList gathers whichever slots are set. Children
 * are made through create(name) followed by one of the Create factory methods; these only create
 * the node and do not assign the fields themselves. Configuration collects Parameter children in a
 * list in the same way.
 */
package io.mitenix.britero;

public  class Authentication extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {

	/**
	 * Feature-tagged child that groups Parameter nodes; it has no values of its own, so its
	 * variables() map is always empty.
	 */
	public static class Configuration extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Feature, io.mitenix.tara.magritte.tags.Terminal {

		/**
		 * Kept in step with child nodes tagged "Parameter" by addNode and removeNode.
		 */
		protected java.util.List<Parameter> parameterList = new java.util.ArrayList<>();


		public Configuration(io.mitenix.tara.magritte.Node node) {
			super(node);
		}

		public java.util.List<Parameter> parameterList() {
			// Read-only view of the live list, so later additions show through but changes are
			// rejected.
			return java.util.Collections.unmodifiableList(parameterList);
		}

		public Parameter parameter(int index) {
			return this.parameterList.get(index);
		}

		public java.util.List<Parameter> parameterList(java.util.function.Predicate<Parameter> predicate) {
			return parameterList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
		}

		@Override
		public java.util.List<io.mitenix.tara.magritte.Node> componentList() {
			// Parent components come first, then each parameter node once, in list order.
			java.util.Set<io.mitenix.tara.magritte.Node> components = new java.util.LinkedHashSet<>(super.componentList());
			this.parameterList.stream().forEach(c -> components.add(c.node()));
			return new java.util.ArrayList<>(components);
		}

		public java.util.Map<String, java.util.List<?>> variables() {
			java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
			return map;
		}

		public io.mitenix.tara.magritte.Concept concept() {
			return graph().concept(Configuration.class);
		}

		protected void addNode(io.mitenix.tara.magritte.Node node) {
			super.addNode(node);
			// Only nodes tagged "Parameter" are collected; any other node goes to the parent only.
			if (node.is("Parameter")) this.parameterList.add(node.as(Parameter.class));
		}

		protected void removeNode(io.mitenix.tara.magritte.Node node) {
			super.removeNode(node);
			if (node.is("Parameter")) this.parameterList.remove(node.as(Parameter.class));
		}

		protected void _load(String name, java.util.List<?> values) {
			super._load(name, values);
		}

		protected void _set(String name, java.util.List<?> values) {
			super._set(name, values);
		}

		public Configuration.Create create() {
			return new Configuration.Create(null);
		}

		public Configuration.Create create(String name) {
			return new Configuration.Create(name);
		}

		

		public class Create {
			
			protected final String name;

			public Create(String name) {
				
				
				this.name = name;
			}


		/**
		 * Creates a Parameter node with no values under this configuration, named from
		 * create(name) or null after create().
		 */
		public Parameter parameter() {
			Parameter newElement = (Parameter) graph().concept(Parameter.class).createNode(name, node()).as(Parameter.class);
			return newElement;
		}
		}
		public Britero briteroWrapper() {
			return ((Britero) graph().wrapper(Britero.class));
		}
	}

	/**
	 * Carries no values; the enclosing Authentication records its presence as a child in
	 * isMobileAuthentication.
	 */
	public static class IsMobileAuthentication extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {


		public IsMobileAuthentication(io.mitenix.tara.magritte.Node node) {
			super(node);
		}

		public java.util.Map<String, java.util.List<?>> variables() {
			java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
			return map;
		}

		public io.mitenix.tara.magritte.Concept concept() {
			return graph().concept(IsMobileAuthentication.class);
		}

		protected void _load(String name, java.util.List<?> values) {
			super._load(name, values);
		}

		protected void _set(String name, java.util.List<?> values) {
			super._set(name, values);
		}

		public IsMobileAuthentication.Create create() {
			return new IsMobileAuthentication.Create(null);
		}

		public IsMobileAuthentication.Create create(String name) {
			return new IsMobileAuthentication.Create(name);
		}

		

		public class Create {
			
			protected final String name;

			public Create(String name) {
				
				
				this.name = name;
			}


		}
		public Britero briteroWrapper() {
			return ((Britero) graph().wrapper(Britero.class));
		}
	}

	protected String label;
	protected java.net.URL icon;
	/**
	 * Holds the function object produced by FunctionLoader; supplier() calls load() on it each
	 * time it is asked.
	 */
	protected io.mitenix.britero.functions.AuthenticationMethodSupplier supplier;
	protected Configuration configuration;
	protected IsMobileAuthentication isMobileAuthentication;
	protected LoginDialog loginDialog;
	protected RegisterDialog registerDialog;
	protected RememberDialog rememberDialog;
	protected RememberFormDialog rememberFormDialog;
	protected ProfileDialog profileDialog;


	public Authentication(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public String label() {
		return label;
	}

	public java.net.URL icon() {
		return icon;
	}

	/**
	 * Calls load() on the stored function on every call, so a supplier must have been set or
	 * loaded first; the returned AuthenticationMethod is not kept.
	 */
	public io.mitenix.britero.AuthenticationMethod supplier() {
		return supplier.load();
	}

	public void label(String value) {
		this.label = value;
	}

	/**
	 * Passes the current icon to save as well and keeps the URL that save returns in place of the
	 * one given.
	 */
	public void icon(java.net.URL url, String destiny) {
		this.icon = graph().save(url, destiny, this.icon, node());
	}

	public void icon(java.io.InputStream stream, String destiny) {
		this.icon = graph().save(stream, destiny, this.icon, node());
	}

	/**
	 * The value goes through FunctionLoader with this layer and the function type before it is
	 * stored, the same way _set handles it.
	 */
	public void supplier(io.mitenix.britero.functions.AuthenticationMethodSupplier value) {
		this.supplier = io.mitenix.tara.magritte.loaders.FunctionLoader.load(value, this, io.mitenix.britero.functions.AuthenticationMethodSupplier.class);
	}

	public Configuration configuration() {
		return configuration;
	}

	public IsMobileAuthentication isMobileAuthentication() {
		return isMobileAuthentication;
	}

	public LoginDialog loginDialog() {
		return loginDialog;
	}

	public RegisterDialog registerDialog() {
		return registerDialog;
	}

	public RememberDialog rememberDialog() {
		return rememberDialog;
	}

	public RememberFormDialog rememberFormDialog() {
		return rememberFormDialog;
	}

	public ProfileDialog profileDialog() {
		return profileDialog;
	}

	public void configuration(Configuration value) {
		this.configuration = value;
	}

	public void isMobileAuthentication(IsMobileAuthentication value) {
		this.isMobileAuthentication = value;
	}

	public void loginDialog(LoginDialog value) {
		this.loginDialog = value;
	}

	public void registerDialog(RegisterDialog value) {
		this.registerDialog = value;
	}

	public void rememberDialog(RememberDialog value) {
		this.rememberDialog = value;
	}

	public void rememberFormDialog(RememberFormDialog value) {
		this.rememberFormDialog = value;
	}

	public void profileDialog(ProfileDialog value) {
		this.profileDialog = value;
	}

	@Override
	public java.util.List<io.mitenix.tara.magritte.Node> componentList() {
		// Parent components come first, then each non-null slot in a fixed order: configuration,
		// isMobileAuthentication, then the five dialogs. A node already present is not added
		// twice.
		java.util.Set<io.mitenix.tara.magritte.Node> components = new java.util.LinkedHashSet<>(super.componentList());
		if (this.configuration != null) components.add(this.configuration.node());
		if (this.isMobileAuthentication != null) components.add(this.isMobileAuthentication.node());
		if (this.loginDialog != null) components.add(this.loginDialog.node());
		if (this.registerDialog != null) components.add(this.registerDialog.node());
		if (this.rememberDialog != null) components.add(this.rememberDialog.node());
		if (this.rememberFormDialog != null) components.add(this.rememberFormDialog.node());
		if (this.profileDialog != null) components.add(this.profileDialog.node());
		return new java.util.ArrayList<>(components);
	}

	public java.util.Map<String, java.util.List<?>> variables() {
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
		// Label and icon always give one-element lists, even [null] when unset, but a null
		// supplier gives an empty list, so a consumer sees zero values rather than a null one.
		map.put("label", new java.util.ArrayList<>(java.util.Collections.singletonList(label)));
		map.put("icon", new java.util.ArrayList<>(java.util.Collections.singletonList(icon)));
		map.put("supplier", this.supplier != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.supplier)): java.util.Collections.emptyList());
		return map;
	}

	public io.mitenix.tara.magritte.Concept concept() {
		return graph().concept(Authentication.class);
	}

	/**
	 * Each check is independent, so a node tagged with several names fills several slots; a second
	 * child of the same kind replaces the earlier reference.
	 */
	protected void addNode(io.mitenix.tara.magritte.Node node) {
		super.addNode(node);
		if (node.is("Authentication$Configuration")) this.configuration = node.as(Configuration.class);
		if (node.is("Authentication$IsMobileAuthentication")) this.isMobileAuthentication = node.as(IsMobileAuthentication.class);
		if (node.is("LoginDialog")) this.loginDialog = node.as(LoginDialog.class);
		if (node.is("RegisterDialog")) this.registerDialog = node.as(RegisterDialog.class);
		if (node.is("RememberDialog")) this.rememberDialog = node.as(RememberDialog.class);
		if (node.is("RememberFormDialog")) this.rememberFormDialog = node.as(RememberFormDialog.class);
		if (node.is("ProfileDialog")) this.profileDialog = node.as(ProfileDialog.class);
	}

	protected void removeNode(io.mitenix.tara.magritte.Node node) {
		super.removeNode(node);
		// A slot is cleared when any node of its kind is removed, without checking that it is the
		// node the slot holds.
		if (node.is("Authentication$Configuration")) this.configuration = null;
		if (node.is("Authentication$IsMobileAuthentication")) this.isMobileAuthentication = null;
		if (node.is("LoginDialog")) this.loginDialog = null;
		if (node.is("RegisterDialog")) this.registerDialog = null;
		if (node.is("RememberDialog")) this.rememberDialog = null;
		if (node.is("RememberFormDialog")) this.rememberFormDialog = null;
		if (node.is("ProfileDialog")) this.profileDialog = null;
	}

	/**
	 * Names match case-insensitively after the parent has handled them; each field keeps only the
	 * first loaded value.
	 */
	protected void _load(String name, java.util.List<?> values) {
		super._load(name, values);
		if (name.equalsIgnoreCase("label"))
			this.label = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("icon"))
			this.icon = io.mitenix.tara.magritte.loaders.ResourceLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("supplier"))
			this.supplier = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values, this, io.mitenix.britero.functions.AuthenticationMethodSupplier.class).get(0);
	}

	/**
	 * Label and icon are cast directly from the first value, while supplier still goes through
	 * FunctionLoader so that supplier() can call load() on it.
	 */
	protected void _set(String name, java.util.List<?> values) {
		super._set(name, values);
		if (name.equalsIgnoreCase("label"))
			this.label = (String) values.get(0);
		else if (name.equalsIgnoreCase("icon"))
			this.icon = (java.net.URL) values.get(0);
		else if (name.equalsIgnoreCase("supplier"))
			this.supplier = io.mitenix.tara.magritte.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.britero.functions.AuthenticationMethodSupplier.class);
	}

	public Authentication.Create create() {
		return new Authentication.Create(null);
	}

	public Authentication.Create create(String name) {
		return new Authentication.Create(name);
	}

	

	public class Create {
		
		protected final String name;

		public Create(String name) {
			
			
			this.name = name;
		}


	/**
	 * Each factory creates a node of its concept under this one with the shared name and returns
	 * it without assigning the matching field here.
	 */
	public Configuration configuration() {
		Configuration newElement = (Configuration) graph().concept(Configuration.class).createNode(name, node()).as(Configuration.class);
		return newElement;
	}
	public IsMobileAuthentication isMobileAuthentication() {
		IsMobileAuthentication newElement = (IsMobileAuthentication) graph().concept(IsMobileAuthentication.class).createNode(name, node()).as(IsMobileAuthentication.class);
		return newElement;
	}
	public LoginDialog loginDialog() {
		LoginDialog newElement = (LoginDialog) graph().concept(LoginDialog.class).createNode(name, node()).as(LoginDialog.class);
		return newElement;
	}
	public RegisterDialog registerDialog() {
		RegisterDialog newElement = (RegisterDialog) graph().concept(RegisterDialog.class).createNode(name, node()).as(RegisterDialog.class);
		return newElement;
	}
	public RememberDialog rememberDialog() {
		RememberDialog newElement = (RememberDialog) graph().concept(RememberDialog.class).createNode(name, node()).as(RememberDialog.class);
		return newElement;
	}
	public RememberFormDialog rememberFormDialog() {
		RememberFormDialog newElement = (RememberFormDialog) graph().concept(RememberFormDialog.class).createNode(name, node()).as(RememberFormDialog.class);
		return newElement;
	}
	public ProfileDialog profileDialog() {
		ProfileDialog newElement = (ProfileDialog) graph().concept(ProfileDialog.class).createNode(name, node()).as(ProfileDialog.class);
		return newElement;
	}
	}
	public Britero briteroWrapper() {
		return ((Britero) graph().wrapper(Britero.class));
	}
}
