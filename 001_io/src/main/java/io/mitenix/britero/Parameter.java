/*
 * A terminal layer carrying one text value. The value comes in through _load from stored data,
 * which StringLoader converts, or through _set from an already-typed list. variables() reports it
 * under the key "value".
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One configuration parameter of an authentication: the node's name is the parameter name and
 * value holds its text.
 */
public class Parameter extends Layer implements Terminal {
	protected String value;

	public Parameter(Node node) {
		super(node);
	}

	public String value() {
		return this.value;
	}

	public void value(String value) {
		this.value = value;
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// Even when value is null, the entry is a one-element list holding null, never an empty
		// list.
		map.put("value", new ArrayList<>(Collections.singletonList(this.value)));
		return map;
	}

	public Concept concept() {
		return graph().concept(Parameter.class);
	}

	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
		// Only the first element is used, so a list of several strings keeps just the first; the
		// name test ignores case.
		if (name.equalsIgnoreCase("value")) this.value = (String) StringLoader.load(values, this).get(0);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
		// values.get(0) is cast directly, so a first element that is not a String fails with
		// ClassCastException.
		if (name.equalsIgnoreCase("value")) this.value = (String) values.get(0);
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
