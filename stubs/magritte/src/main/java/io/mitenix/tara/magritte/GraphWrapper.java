// Stand-in for io.mitenix.tara.magritte.GraphWrapper (Tara magritte): a typed view over a Graph. Graph.use builds it
// through its (Graph) constructor, calls update() after every load, and addNode/removeNode for each root created or
// deleted afterwards.
package io.mitenix.tara.magritte;

public abstract class GraphWrapper {
	public abstract void update();

	protected abstract void addNode(Node node);

	protected abstract void removeNode(Node node);
}
