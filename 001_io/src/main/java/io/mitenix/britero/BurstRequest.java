/*
 * BurstRequest holds a label, a description and a reference to a Capability. _load fills the
 * fields from stored values through the string and node loaders, and _set fills them from values
 * given at run time. variables() reports them under the same three keys, so a key renamed in one
 * place must be renamed in all three.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A request that the agents of its capability may start.
 */
public class BurstRequest extends Layer implements Terminal {

	protected String label;
	protected String description;
	protected Capability capability;

	public BurstRequest(Node node) {
		super(node);
	}

	public String label() {
		return this.label;
	}

	public String description() {
		return this.description;
	}

	public Capability capability() {
		return this.capability;
	}

	public void label(String value) {
		this.label = value;
	}

	public void description(String value) {
		this.description = value;
	}

	public void capability(Capability value) {
		this.capability = value;
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new java.util.LinkedHashMap<>();
		map.put("label", new java.util.ArrayList<Object>(Collections.singletonList(this.label)));
		map.put("description", new java.util.ArrayList<Object>(Collections.singletonList(this.description)));
		// An unset capability is written as an empty list rather than as a list holding null,
		// unlike label and description.
		map.put("capability", this.capability != null
				? new java.util.ArrayList<Object>(Collections.singletonList(this.capability))
				: Collections.emptyList());
		return map;
	}

	public Concept concept() {
		return graph().concept(BurstRequest.class);
	}

	protected void _load(String name, List<?> values) {
		super._load(name, values);
		if (name.equalsIgnoreCase("label")) {
			this.label = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("description")) {
			this.description = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("capability")) {
			// NodeLoader resolves the stored reference to a Capability, and only its first result
			// is kept.
			this.capability = io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Capability.class, this).get(0);
		}
	}

	protected void _set(String name, List<?> values) {
		super._set(name, values);
		if (name.equalsIgnoreCase("label")) {
			this.label = (String) values.get(0);
		} else if (name.equalsIgnoreCase("description")) {
			this.description = (String) values.get(0);
		} else if (name.equalsIgnoreCase("capability")) {
			// The value is reloaded from the graph by its id and viewed as a Capability, so any
			// layer of the same node is accepted. A null value clears the reference.
			this.capability = values.get(0) != null
					? graph().loadNode(((Layer) values.get(0)).id()).as(Capability.class)
					: null;
		}
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Holds only the name for a new node, which is null when create() is called without one.
	 */
	public class Create {

		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}

	public Britero briteroWrapper() {
		return graph().wrapper(Britero.class);
	}
}
