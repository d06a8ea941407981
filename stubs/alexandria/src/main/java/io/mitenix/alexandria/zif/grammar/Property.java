// Stand-in for io.mitenix.alexandria.zif.grammar.Property (Alexandria zif): one property of a zif grammar; its
// name starts with its kind ("id/", "feature/", "credential/", "role/") and its grammar is what PropertyChecker reads.
package io.mitenix.alexandria.zif.grammar;

public class Property {
	private final String name;
	private final String label;
	private final Type type;
	private final String grammar;
	private final Cardinality cardinality;

	public Property(String name, Type type) {
		this(name, type, null);
	}

	public Property(String name, Type type, String grammar) {
		this(name, type, grammar, Cardinality.single);
	}

	/**
	 * Without a label (the older form): the name is the label.
	 */
	public Property(String name, Type type, String grammar, Cardinality cardinality) {
		this(name, name, type, grammar, cardinality);
	}

	public Property(String name, String label, Type type, String grammar, Cardinality cardinality) {
		this.name = name;
		this.label = label;
		this.type = type;
		this.grammar = grammar;
		this.cardinality = cardinality;
	}

	public String name() {
		return name;
	}

	public String label() {
		return label;
	}

	public Type type() {
		return type;
	}

	public String grammar() {
		return grammar;
	}

	public Cardinality cardinality() {
		return cardinality;
	}

	public boolean isIdentifier() {
		return name.startsWith("id/");
	}

	public boolean isCredential() {
		return name.startsWith("credential/");
	}

	public boolean isRole() {
		return name.startsWith("role/");
	}

	public enum Type {
		string, image
	}

	public enum Cardinality {
		single, multiple
	}
}
