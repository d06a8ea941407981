/*
 * An abstract layer with no variables of its own. variables() returns a new empty map, and _load
 * and _set only pass values on to Layer.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the dialogs an authentication offers (login, register, remember, remember form and
 * profile). It has no variables of its own.
 */
public abstract class Dialog extends Layer implements Terminal {

	public Dialog(Node node) {
		super(node);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	public Concept concept() {
		// Returns the Dialog concept itself, not a subclass's concept, unless the subclass
		// overrides concept().
		return graph().concept(Dialog.class);
	}

	protected void _load(String name, List<?> values) {
		super._load(name, values);
	}

	protected void _set(String name, List<?> values) {
		super._set(name, values);
	}

	/**
	 * The Create that is returned holds only the name, which is null here.
	 */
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
		return (Britero) graph().wrapper(Britero.class);
	}
}
