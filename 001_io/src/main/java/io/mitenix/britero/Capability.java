/*
 * Capability holds a label, lists of agent and supervisor references, and child Capability nodes.
 * Agents and supervisors are variables: they are loaded and set like other fields and are handed
 * to callers as live lists to edit. Child capabilities are components instead; addNode and
 * removeNode keep track of them, and they are exposed read-only. componentList reports the
 * children, and variables reports the references, so the two kinds stay apart.
 */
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
 * A node of the capability tree: its agents, its supervisors and its child capabilities.
 */
public class Capability extends Layer implements Terminal {

	protected String label;
	/**
	 * Starts empty, so agents() returns an empty list before any value is loaded.
	 */
	protected List<Agent> agents = new ArrayList<>();
	protected List<User> supervisors = new ArrayList<>();
	protected List<Capability> capabilityList = new ArrayList<>();

	public Capability(Node node) {
		super(node);
	}

	public String label() {
		return this.label;
	}

	/**
	 * The live list: callers add and remove agents on it and then save the capability.
	 */
	public List<Agent> agents() {
		return this.agents;
	}

	public List<Agent> agents(java.util.function.Predicate<Agent> predicate) {
		// Returns a new filtered list, so changes to it do not reach the capability.
		return agents().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	/**
	 * The live list, changed by callers in the same way as agents().
	 */
	public List<User> supervisors() {
		return this.supervisors;
	}

	public List<User> supervisors(java.util.function.Predicate<User> predicate) {
		return supervisors().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	public void label(String value) {
		this.label = value;
	}

	public List<Capability> capabilityList() {
		// A read-only view; children change only through addNode and removeNode.
		return Collections.unmodifiableList(this.capabilityList);
	}

	public Capability capability(int index) {
		return this.capabilityList.get(index);
	}

	public List<Capability> capabilityList(java.util.function.Predicate<Capability> predicate) {
		return capabilityList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	@Override
	public List<Node> componentList() {
		// A LinkedHashSet keeps the inherited components first and drops any child node that is
		// already among them.
		java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList());
		this.capabilityList.stream().forEach(c -> components.add(c.node()));
		return new java.util.ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new java.util.LinkedHashMap<>();
		map.put("label", new java.util.ArrayList<Object>(Collections.singletonList(this.label)));
		// The lists are copied, so the map does not change if agents or supervisors are edited
		// afterwards.
		map.put("agents", new java.util.ArrayList<Object>(this.agents));
		map.put("supervisors", new java.util.ArrayList<Object>(this.supervisors));
		return map;
	}

	public Concept concept() {
		return graph().concept(Capability.class);
	}

	/**
	 * Child capabilities are of this same concept, so they are matched by the type "Capability".
	 */
	protected void addNode(Node node) {
		super.addNode(node);
		// A node that is not a Capability is still passed to Layer but is not tracked here.
		if (node.is("Capability"))
			this.capabilityList.add(node.as(Capability.class));
	}

	protected void removeNode(Node node) {
		super.removeNode(node);
		// Removes the first element equal to the node's Capability view; if none is present,
		// nothing changes.
		if (node.is("Capability"))
			this.capabilityList.remove(node.as(Capability.class));
	}

	protected void _load(String name, List<?> values) {
		super._load(name, values);
		if (name.equalsIgnoreCase("label")) {
			this.label = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("agents")) {
			// Both lists are copied so they stay mutable for agents() and supervisors().
			this.agents = new ArrayList<>(io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Agent.class, this));
		} else if (name.equalsIgnoreCase("supervisors")) {
			this.supervisors = new ArrayList<>(io.mitenix.tara.magritte.loaders.NodeLoader.load(values, User.class, this));
		}
	}

	protected void _set(String name, List<?> values) {
		super._set(name, values);
		if (name.equalsIgnoreCase("label")) {
			this.label = (String) values.get(0);
		} else if (name.equalsIgnoreCase("agents")) {
			// Each value is looked up by its id and viewed as an Agent. Collecting into an
			// ArrayList keeps the list mutable for agents().
			this.agents = values.stream().map(v -> graph().loadNode(((Layer) v).id()).as(Agent.class))
					.collect(java.util.stream.Collectors.toCollection(ArrayList::new));
		} else if (name.equalsIgnoreCase("supervisors")) {
			this.supervisors = values.stream().map(v -> graph().loadNode(((Layer) v).id()).as(User.class))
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
