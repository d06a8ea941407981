/*
 * A WorksIndex subtype whose only own behaviour is its concept and a Create type tied to it. All
 * other behaviour comes unchanged from WorksIndex.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Index of finished works; it adds no variables of its own and defers loading and setting to
 * WorksIndex.
 */
public class FinishedWorksIndex extends WorksIndex implements Terminal {
	public FinishedWorksIndex(Node node) {
		super(node);
	}

	@Override
	public Map<String, List<?>> variables() {
		// Returns a fresh copy of the map from WorksIndex, so adding to the result does not change
		// the map the parent returned.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables());
		return map;
	}

	@Override
	public Concept concept() {
		// Overrides the WorksIndex concept so that the graph resolves this layer as
		// FinishedWorksIndex.
		return graph().concept(FinishedWorksIndex.class);
	}

	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
	}

	public FinishedWorksIndex.Create create() {
		return new FinishedWorksIndex.Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Adds nothing to WorksIndex.Create beyond tying it to this index type.
	 */
	public class Create extends WorksIndex.Create {

		public Create(String name) {
			super(name);
		}

	}

	public Britero briteroWrapper() {
		return (Britero) graph().wrapper(Britero.class);
	}

}
