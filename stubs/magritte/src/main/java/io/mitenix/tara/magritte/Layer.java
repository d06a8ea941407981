// Stand-in for io.mitenix.tara.magritte.Layer (Tara magritte): the typed view of a concept (or facet) on a Node.
// Generated layers override variables(), componentList(), concept() and the protected hooks.
package io.mitenix.tara.magritte;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Layer {
	private final Node node;

	public Layer(Node node) {
		this.node = node;
	}

	public Node node() {
		return node;
	}

	public Graph graph() {
		return node.graph;
	}

	public String id() {
		return node.id();
	}

	public String name() {
		return node.name();
	}

	public <T extends Layer> T as(Class<T> layerClass) {
		return node.as(layerClass);
	}

	public boolean is(Class<? extends Layer> layerClass) {
		return node.as(layerClass) != null;
	}

	public boolean is(String type) {
		return node.is(type);
	}

	public <T extends Layer> T addFacet(Class<T> facetClass) {
		return node.graph.addFacet(node, facetClass);
	}

	public void removeFacet(Class<? extends Layer> facetClass) {
		node.layers.removeIf(facetClass::isInstance);
		node.sync();
	}

	public List<Node> componentList() {
		return new ArrayList<>();
	}

	public Map<String, List<?>> variables() {
		return new LinkedHashMap<>();
	}

	public Concept concept() {
		return graph().concept(getClass());
	}

	/** Writes the whole stash (namespace) of this node. */
	public void save() {
		node.graph.saveStash(node.namespace);
	}

	/** Removes the node from its owner (or the roots) and writes its stash. */
	public void delete() {
		node.graph.delete(node);
	}

	protected void addNode(Node node) {
	}

	protected void removeNode(Node node) {
	}

	protected void _load(String name, List<?> values) {
	}

	protected void _set(String name, List<?> values) {
	}

	protected void _sync(Layer layer) {
	}
}
