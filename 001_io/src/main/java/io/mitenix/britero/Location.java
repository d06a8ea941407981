/*
 * A Requirement that adds one text attribute, wktPoint, to the label and agents it inherits. The
 * field is filled either from stored data through _load or from typed values through _set.
 * variables() reports it under the same key, after the parent's entries.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A place requirement; wktPoint is the place as WKT text.
 */
public class Location extends Requirement implements Terminal {

	protected String wktPoint;

	public Location(Node node) {
		super(node);
	}

	public String wktPoint() {
		return this.wktPoint;
	}

	public void wktPoint(String value) {
		this.wktPoint = value;
	}

	@Override
	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new java.util.LinkedHashMap<>(super.variables());
		// A null wktPoint is still reported, as a one-element list holding null rather than as an
		// empty list.
		map.put("wktPoint", new java.util.ArrayList<Object>(Collections.singletonList(this.wktPoint)));
		return map;
	}

	@Override
	public Concept concept() {
		return graph().concept(Location.class);
	}

	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
		// Names match case-insensitively, so a stored key "WKTPOINT" also fills the field; only
		// the first loaded value is kept.
		if (name.equalsIgnoreCase("wktPoint"))
			this.wktPoint = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
		if (name.equalsIgnoreCase("wktPoint"))
			this.wktPoint = (String) values.get(0);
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
