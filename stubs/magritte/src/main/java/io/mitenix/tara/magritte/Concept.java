// Stand-in for io.mitenix.tara.magritte.Concept (Tara magritte): a concept of the model, known by its type string
// ("Work", "Work$Trace", "Assignment#Work", ...), with the default values the model stash gives it.
package io.mitenix.tara.magritte;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Concept {
	private final Graph graph;
	private final String id;
	final Class<? extends Layer> layerClass;

	Concept(Graph graph, String id, Class<? extends Layer> layerClass) {
		this.graph = graph;
		this.id = id;
		this.layerClass = layerClass;
	}

	/** Default values (as written in the model stash) by variable name. */
	public Map<String, List<?>> variables() {
		return new LinkedHashMap<>(graph.defaults.getOrDefault(id, Map.of()));
	}

	/** Creates a child of owner (a null name is generated) and tells the owner's layers through addNode. */
	public Node createNode(String name, Node owner) {
		return graph.createNode(this, owner.namespace, name, owner);
	}
}
