// Stand-in for io.mitenix.tara.magritte.Node (Tara magritte): one instance in the graph, holding one layer per concept
// or facet it has, and its child nodes. Ids: a root is "<namespace>#<name>", a child "<owner id>$<name>".
package io.mitenix.tara.magritte;

import java.util.ArrayList;
import java.util.List;

public class Node {
	final Graph graph;
	final String namespace;
	final String name;
	final Node owner;
	final List<Layer> layers = new ArrayList<>();
	final List<Node> components = new ArrayList<>();

	Node(Graph graph, String namespace, String name, Node owner) {
		this.graph = graph;
		this.namespace = namespace;
		this.name = name;
		this.owner = owner;
	}

	public String id() {
		return owner == null ? namespace + "#" + name : owner.id() + "$" + name;
	}

	public String name() {
		return name;
	}

	/** True when a layer's class, or one of its superclasses, is the concept of that type string. */
	public boolean is(String type) {
		for (Layer layer : layers)
			for (Class<?> c = layer.getClass(); c != Layer.class; c = c.getSuperclass())
				if (type.equals(graph.typeOf(c))) return true;
		return false;
	}

	public <T extends Layer> T as(Class<T> layerClass) {
		for (Layer layer : layers)
			if (layerClass.isInstance(layer)) return layerClass.cast(layer);
		return null;
	}

	public void set(Layer layer, String variable, List<?> values) {
		layer._set(variable, values);
	}

	public void load(Layer layer, String variable, List<?> values) {
		layer._load(variable, values);
	}

	void sync() {
		for (Layer layer : layers)
			for (Layer other : layers)
				if (layer != other) layer._sync(other);
	}
}
