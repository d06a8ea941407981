/*
 * A terminal Dialog subtype with no fields of its own. variables, _load and _set pass straight to
 * Dialog, and concept() looks up the graph concept registered for LoginDialog.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Marks that an authentication offers the login dialog; no variables beyond Dialog's.
 */
public class LoginDialog extends Dialog implements Terminal {
	public LoginDialog(Node node) {
		super(node);
	}

	@Override
	public Map<String, List<?>> variables() {
		// This is a fresh copy of the parent's map in insertion order, so callers may add keys
		// without altering Dialog's result.
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables());
		return map;
	}

	@Override
	public Concept concept() {
		return graph().concept(io.mitenix.britero.LoginDialog.class);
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

	/**
	 * The Create builder adds nothing beyond Dialog.Create; the name is null when create() is
	 * called without one.
	 */
	public class Create extends io.mitenix.britero.Dialog.Create {
		public Create(String name) {
			super(name);
		}
	}

	public Britero briteroWrapper() {
		return (Britero) graph().wrapper(Britero.class);
	}
}
