/*
 * Wraps a registration-form node that refers to a user and an authentication and can own one
 * Approved and one Rejected child communication. The two references are filled either by
 * `NodeLoader` during `_load` or by an id lookup in the graph during `_set`, and a null value
 * clears them. The child slots change only through `addNode` and `removeNode`, and `Create` builds
 * those children with a subject and a message. `componentList` lists whichever children are
 * present, while `variables` reports only the two references.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserRegistrationForm extends Form implements Terminal {
	/**
	 * Both references are held as links to other nodes, not as children, so neither appears in
	 * `componentList`.
	 */
	protected User user;
	protected Authentication authentication;
	/**
	 * Single slot for an Approved child. A second Approved node replaces the earlier one in this
	 * field.
	 */
	protected Approved approved;
	protected Rejected rejected;

	public UserRegistrationForm(Node node) {
		super(node);
	}

	public User user() {
		return this.user;
	}

	public Authentication authentication() {
		return this.authentication;
	}

	public void user(User value) {
		this.user = value;
	}

	public void authentication(Authentication value) {
		this.authentication = value;
	}

	public Approved approved() {
		return this.approved;
	}

	public Rejected rejected() {
		return this.rejected;
	}

	public void approved(Approved value) {
		this.approved = value;
	}

	public void rejected(Rejected value) {
		this.rejected = value;
	}

	@Override
	public List<Node> componentList() {
		Set<Node> components = new LinkedHashSet<Node>(super.componentList());
		// An absent child is skipped, so a form with neither outcome lists only the parent's
		// components.
		if (this.approved != null) components.add(this.approved.node());
		if (this.rejected != null) components.add(this.rejected.node());
		return new ArrayList<Node>(components);
	}

	@Override
	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables());
		// A null reference is reported as an empty list rather than as a list holding one null.
		map.put("user", this.user != null ? new ArrayList<Object>(Collections.singletonList(this.user)) : Collections.emptyList());
		map.put("authentication", this.authentication != null ? new ArrayList<Object>(Collections.singletonList(this.authentication)) : Collections.emptyList());
		return map;
	}

	@Override
	public Concept concept() {
		return graph().concept(io.mitenix.britero.UserRegistrationForm.class);
	}

	@Override
	protected void addNode(Node node) {
		super.addNode(node);
		// The two checks are independent `if` statements, not `else if`, so a node tagged with
		// both types would fill both slots.
		if (node.is("UserRegistrationForm$Approved")) this.approved = node.as(Approved.class);
		if (node.is("UserRegistrationForm$Rejected")) this.rejected = node.as(Rejected.class);
	}

	@Override
	protected void removeNode(Node node) {
		super.removeNode(node);
		// Removing any node of the matching type clears the slot, even if it is not the node
		// currently held there.
		if (node.is("UserRegistrationForm$Approved")) this.approved = null;
		if (node.is("UserRegistrationForm$Rejected")) this.rejected = null;
	}

	protected void _load(String parameterName, List<?> values) {
		super._load(parameterName, values);
		// Each name is matched case-insensitively and the first resolved node is kept; an empty
		// result throws on `get(0)`.
		if (parameterName.equalsIgnoreCase("user")) this.user = ((List<User>) NodeLoader.load(values, User.class, this)).get(0);
		else if (parameterName.equalsIgnoreCase("authentication")) this.authentication = ((List<Authentication>) NodeLoader.load(values, Authentication.class, this)).get(0);
	}

	protected void _set(String parameterName, List<?> values) {
		super._set(parameterName, values);
		if (parameterName.equalsIgnoreCase("user")) {
			// Re-resolves the passed layer by its id in the graph and views it as `User`, so any
			// layer that has the right id is accepted.
			if (values.get(0) != null) this.user = (User) graph().loadNode(((Layer) values.get(0)).id()).as(User.class);
			else this.user = null;
		} else if (parameterName.equalsIgnoreCase("authentication")) {
			if (values.get(0) != null) this.authentication = (Authentication) graph().loadNode(((Layer) values.get(0)).id()).as(Authentication.class);
			else this.authentication = null;
		}
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends io.mitenix.britero.Form.Create {
		public Create(String name) {
			super(name);
		}

		public Approved approved(String subject, String message) {
			// Creates an Approved node under this form, named by `this.name`, then sets its
			// subject and message by name, each as a one-element list.
			Approved newElement = (Approved) graph().concept(Approved.class).createNode(this.name, node()).as(Approved.class);
			((Layer) newElement).node().set(newElement, "subject", Collections.singletonList(subject));
			((Layer) newElement).node().set(newElement, "message", Collections.singletonList(message));
			return newElement;
		}

		public Rejected rejected(String subject, String message) {
			// Same steps as `approved`, but the node belongs to the Rejected concept.
			Rejected newElement = (Rejected) graph().concept(Rejected.class).createNode(this.name, node()).as(Rejected.class);
			((Layer) newElement).node().set(newElement, "subject", Collections.singletonList(subject));
			((Layer) newElement).node().set(newElement, "message", Collections.singletonList(message));
			return newElement;
		}
	}

	/**
	 * Adds no fields of its own; its variables, loading and setting all defer to `Communication`
	 * and differ only in the concept it reports.
	 */
	public static class Approved extends Communication implements Terminal {
		public Approved(Node node) {
			super(node);
		}

		@Override
		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables());
			return map;
		}

		@Override
		public Concept concept() {
			return graph().concept(io.mitenix.britero.UserRegistrationForm.Approved.class);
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

		public class Create extends io.mitenix.britero.Communication.Create {
			public Create(String name) {
				super(name);
			}
		}

		public Britero briteroWrapper() {
			return (Britero) graph().wrapper(Britero.class);
		}
	}

	public static class Rejected extends Communication implements Terminal {
		public Rejected(Node node) {
			super(node);
		}

		@Override
		public Map<String, List<?>> variables() {
			// Returns a copy of the parent map with nothing added, so the caller can change it
			// without affecting `Communication`'s map.
			Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables());
			return map;
		}

		@Override
		public Concept concept() {
			return graph().concept(io.mitenix.britero.UserRegistrationForm.Rejected.class);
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

		public class Create extends io.mitenix.britero.Communication.Create {
			public Create(String name) {
				super(name);
			}
		}

		public Britero briteroWrapper() {
			return (Britero) graph().wrapper(Britero.class);
		}
	}

	/**
	 * Returns the graph's wrapper of type `Britero` for this form's graph.
	 */
	public Britero briteroWrapper() {
		return (Britero) graph().wrapper(Britero.class);
	}
}
