/*
 * Extends Requirement with a time window given by the from and to Instants. It stores, reports and
 * reloads these alongside the values Requirement already handles.
 */
package io.mitenix.britero;

public  class Authorization extends Requirement implements io.mitenix.tara.magritte.tags.Terminal {

	protected java.time.Instant from;
	protected java.time.Instant to;


	public Authorization(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public java.time.Instant from() {
		return from;
	}

	public java.time.Instant to() {
		return to;
	}

	public void from(java.time.Instant value) {
		this.from = value;
	}

	public void to(java.time.Instant value) {
		this.to = value;
	}

	public java.util.Map<String, java.util.List<?>> variables() {
		// Starts from the parent's map, so Requirement's entries come first and from and to
		// follow; an unset bound appears as [null].
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables());
		map.put("from", new java.util.ArrayList<>(java.util.Collections.singletonList(from)));
		map.put("to", new java.util.ArrayList<>(java.util.Collections.singletonList(to)));
		return map;
	}

	public io.mitenix.tara.magritte.Concept concept() {
		return graph().concept(Authorization.class);
	}

	/**
	 * The parent handles each name first; from and to are matched case-insensitively and keep only
	 * the first value the Instant loader returns.
	 */
	protected void _load(String name, java.util.List<?> values) {
		super._load(name, values);
		if (name.equalsIgnoreCase("from"))
			this.from = io.mitenix.tara.magritte.loaders.InstantLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("to"))
			this.to = io.mitenix.tara.magritte.loaders.InstantLoader.load(values, this).get(0);
	}

	/**
	 * Values are cast directly to Instant, so a value of another type throws ClassCastException.
	 */
	protected void _set(String name, java.util.List<?> values) {
		super._set(name, values);
		if (name.equalsIgnoreCase("from"))
			this.from = (java.time.Instant) values.get(0);
		else if (name.equalsIgnoreCase("to"))
			this.to = (java.time.Instant) values.get(0);
	}

	public Authorization.Create create() {
		return new Authorization.Create(null);
	}

	public Authorization.Create create(String name) {
		return new Authorization.Create(name);
	}

	/**
	 * Adds no factory methods and only passes the name on to Requirement.Create.
	 */
	public class Create extends Requirement.Create {

		public Create(String name) {
			super(name);
		}


	}
	public Britero briteroWrapper() {
		return ((Britero) graph().wrapper(Britero.class));
	}
}
