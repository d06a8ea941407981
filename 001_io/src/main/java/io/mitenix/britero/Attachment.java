/*
 * Graph layer for the Attachment concept, a component that pairs a label with a file string. _load
 * converts stored values with StringLoader, _set takes them as given, and variables() exports both
 * fields under the keys "label" and "file".
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Attachment extends Layer implements Component, Terminal {
	protected String label;
	protected String file;

	public Attachment(Node node) {
		super(node);
	}

	public String label() {
		return this.label;
	}

	public String file() {
		return this.file;
	}

	public void label(String value) {
		this.label = value;
	}

	public void file(String value) {
		this.file = value;
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// Each list holds exactly one element, which is null while the field is unset.
		map.put("label", new ArrayList<>(Collections.singletonList(this.label)));
		map.put("file", new ArrayList<>(Collections.singletonList(this.file)));
		return map;
	}

	public Concept concept() {
		return graph().concept(Attachment.class);
	}

	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
		// Matching is case-insensitive and only the first loaded value is kept; any other name
		// leaves both fields unchanged.
		if (name.equalsIgnoreCase("label")) this.label = (String) StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("file")) this.file = (String) StringLoader.load(values, this).get(0);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
		// The first value is cast straight to String, so a value of another type throws
		// ClassCastException.
		if (name.equalsIgnoreCase("label")) this.label = (String) values.get(0);
		else if (name.equalsIgnoreCase("file")) this.file = (String) values.get(0);
	}

	/**
	 * Returns a builder with a null name; Create only records the name.
	 */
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
