/*
 * A terminal DialogSupplier that adds no state of its own. variables, _load and _set defer wholly
 * to DialogSupplier, and concept() resolves the graph's concept for this class. create() hands
 * back a Create builder that carries an optional node name.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JavaSupplier extends DialogSupplier implements Terminal {
	public JavaSupplier(Node node) {
		super(node);
	}

	@Override
	public Map<String, List<?>> variables() {
		// The parent's entries are copied into a new LinkedHashMap, so callers can change the
		// result without altering the parent's map, and the parent's key order is kept.
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables());
		return map;
	}

	@Override
	public Concept concept() {
		return graph().concept(io.mitenix.britero.JavaSupplier.class);
	}

	protected void _load(String parameterName, List<?> values) {
		super._load(parameterName, values);
	}

	protected void _set(String parameterName, List<?> values) {
		super._set(parameterName, values);
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends io.mitenix.britero.DialogSupplier.Create {
		public Create(String name) {
			super(name);
		}
	}

	public Britero briteroWrapper() {
		return (Britero) graph().wrapper(Britero.class);
	}
}
