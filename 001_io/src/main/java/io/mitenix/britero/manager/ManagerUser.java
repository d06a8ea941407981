package io.mitenix.britero.manager;

import io.mitenix.britero.Britero;
import io.mitenix.britero.User;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facet that marks a user as a manager; its presence on the node is all it records.
 */
public class ManagerUser extends Layer implements Terminal {

	public ManagerUser(Node node) {
		super(node);
	}

	/**
	 * The facet has no variables, so the map is always empty.
	 */
	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	/**
	 * Reports the User concept, not a manager-specific one.
	 */
	public Concept concept() {
		return graph().concept(User.class);
	}

	/**
	 * Nothing is loaded or set beyond what the base layer does.
	 */
	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
	}

	public ManagerUser.Create create() {
		// A Create with a null name.
		return new ManagerUser.Create(null);
	}

	public ManagerUser.Create create(String name) {
		return new ManagerUser.Create(name);
	}

	/**
	 * Holds only the name; there are no child factories.
	 */
	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}

	public Britero briteroWrapper() {
		return graph().wrapper(Britero.class);
	}
}
