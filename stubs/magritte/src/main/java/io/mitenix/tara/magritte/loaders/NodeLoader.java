// Stand-in for io.mitenix.tara.magritte.loaders.NodeLoader (Tara magritte): stash values (node ids) as the layers of the
// referenced nodes, loading their stash when needed. An unknown id gives null.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.ArrayList;
import java.util.List;

public class NodeLoader {
	public static <T extends Layer> List<T> load(List<?> values, Class<T> layerClass, Layer self) {
		List<T> result = new ArrayList<>();
		for (Object value : values) {
			Node node = value == null ? null : self.graph().loadNode(value instanceof Layer ? ((Layer) value).id() : value.toString());
			result.add(node == null ? null : node.as(layerClass));
		}
		return result;
	}
}
