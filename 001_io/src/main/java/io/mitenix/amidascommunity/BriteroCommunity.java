package io.mitenix.amidascommunity;

import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.Node;

/**
 * Wrapper of the community model. The model only adds instances of Britero concepts (the "open"
 * authentication), which the Britero wrapper already holds, so there is nothing to cache here.
 */
public class BriteroCommunity extends io.mitenix.tara.magritte.GraphWrapper {
	protected Graph graph;

	public BriteroCommunity(Graph graph) {
		this.graph = graph;
	}

	/**
	 * Empty because the model holds nothing of its own to refresh. The Britero wrapper already
	 * holds its instances.
	 */
	public void update() {
	}

	/**
	 * Node additions and removals are ignored for the same reason.
	 */
	protected void addNode(Node node) {
	}

	protected void removeNode(Node node) {
	}
}
