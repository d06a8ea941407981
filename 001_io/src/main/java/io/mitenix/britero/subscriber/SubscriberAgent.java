/*
 * Layer facet over a graph Node that keeps no values of its own: loading and setting variables
 * pass straight to Layer, and it asks the graph for its concept and the Britero wrapper.
 */
package io.mitenix.britero.subscriber;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Britero;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facet that marks an agent as a subscriber; its presence on the node is all it records.
 */
public class SubscriberAgent extends Layer implements Terminal {

	public SubscriberAgent(Node node) {
		super(node);
	}

	/**
	 * A new, empty map on each call, since the facet declares no variables.
	 */
	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	/**
	 * Reports the Agent concept, not a subscriber-specific one.
	 */
	public Concept concept() {
		return graph().concept(Agent.class);
	}

	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
	}

	/**
	 * Both builders only carry a name, null for the unnamed one; Create holds nothing else.
	 */
	public SubscriberAgent.Create create() {
		return new SubscriberAgent.Create(null);
	}

	public SubscriberAgent.Create create(String name) {
		return new SubscriberAgent.Create(name);
	}

	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}

	/**
	 * Looks the Britero wrapper up on the node's graph at each call.
	 */
	public Britero briteroWrapper() {
		return graph().wrapper(Britero.class);
	}
}
