/*
 * A Requirement that adds nothing of its own. variables, _load and _set all defer to Requirement,
 * so a skill carries only the inherited label and agents. concept() returns the graph's concept
 * for Skill.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.List;
import java.util.Map;

/**
 * A skill requirement; it adds no variables to Requirement.
 */
public class Skill extends Requirement implements Terminal {

	public Skill(Node node) {
		super(node);
	}

	@Override
	public Map<String, List<?>> variables() {
		// The parent's map is copied into a new LinkedHashMap, so the caller can change it without
		// altering Requirement's map, and its key order is kept.
		Map<String, List<?>> map = new java.util.LinkedHashMap<>(super.variables());
		return map;
	}

	@Override
	public Concept concept() {
		return graph().concept(Skill.class);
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

	public class Create extends Requirement.Create {

		public Create(String name) {
			super(name);
		}
	}

	public Britero briteroWrapper() {
		return graph().wrapper(Britero.class);
	}
}
