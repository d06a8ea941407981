package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base of Skill, Location and Authorization: a label and the agents that meet it.
 */
public abstract class Requirement extends Layer implements Terminal {

	protected String label;
	/**
	 * Starts empty, and every load or set replaces it with a new ArrayList, so agents() never
	 * returns null.
	 */
	protected List<Agent> agents = new ArrayList<>();

	public Requirement(Node node) {
		super(node);
	}

	public String label() {
		return this.label;
	}

	/**
	 * The live list: callers add and remove agents on it and then save the requirement.
	 */
	public List<Agent> agents() {
		return this.agents;
	}

	/**
	 * Filters into a new list; changing it leaves agents untouched.
	 */
	public List<Agent> agents(java.util.function.Predicate<Agent> predicate) {
		return agents().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	public void label(String value) {
		this.label = value;
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new java.util.LinkedHashMap<>();
		map.put("label", new java.util.ArrayList<Object>(Collections.singletonList(this.label)));
		// A copy, so later edits to the live list do not change a map already returned.
		map.put("agents", new java.util.ArrayList<Object>(this.agents));
		return map;
	}

	public Concept concept() {
		return graph().concept(Requirement.class);
	}

	protected void _load(String name, List<?> values) {
		super._load(name, values);
		if (name.equalsIgnoreCase("label")) {
			// Case-insensitive match; only the first loaded value is kept.
			this.label = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("agents")) {
			// Copied so the list stays mutable for agents().
			this.agents = new ArrayList<>(io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Agent.class, this));
		}
	}

	/**
	 * Each agent is reloaded from the graph by id, so the list holds the graph's own instances.
	 */
	protected void _set(String name, List<?> values) {
		super._set(name, values);
		if (name.equalsIgnoreCase("label")) {
			this.label = (String) values.get(0);
		} else if (name.equalsIgnoreCase("agents")) {
			// An empty values list gives an empty agents list; every element must be a Layer.
			this.agents = values.stream().map(v -> graph().loadNode(((Layer) v).id()).as(Agent.class))
					.collect(java.util.stream.Collectors.toCollection(ArrayList::new));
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
		return graph().wrapper(Britero.class);
	}
}
