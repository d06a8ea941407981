/*
 * A Form that links one user and one authentication. Both references come either from stored data
 * through _load, where NodeLoader resolves them to User and Authentication instances, or from
 * typed values through _set, which reloads each from the graph by id. variables() reports them
 * after the Form entries.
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
import java.util.List;
import java.util.Map;

/**
 * The password-reminder form of a user for one authentication.
 */
public class RememberForm extends Form implements Terminal {
	protected User user;
	protected Authentication authentication;

	public RememberForm(Node node) {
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

	@Override
	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables());
		// A null reference is reported as an empty list rather than a list holding null, so an
		// unset user or authentication adds no value under its key.
		map.put("user", this.user != null ? new ArrayList<Object>(Collections.singletonList(this.user)) : Collections.emptyList());
		map.put("authentication", this.authentication != null ? new ArrayList<Object>(Collections.singletonList(this.authentication)) : Collections.emptyList());
		return map;
	}

	@Override
	public Concept concept() {
		return graph().concept(io.mitenix.britero.RememberForm.class);
	}

	protected void _load(String parameterName, List<?> values) {
		super._load(parameterName, values);
		// Only the first resolved node is kept. Key comparison ignores case, and the else-if means
		// one parameter fills at most one field.
		if (parameterName.equalsIgnoreCase("user")) this.user = ((List<User>) NodeLoader.load(values, User.class, this)).get(0);
		else if (parameterName.equalsIgnoreCase("authentication")) this.authentication = ((List<Authentication>) NodeLoader.load(values, Authentication.class, this)).get(0);
	}

	protected void _set(String parameterName, List<?> values) {
		super._set(parameterName, values);
		if (parameterName.equalsIgnoreCase("user")) {
			// Reloading by id makes the field the graph's own User for that id rather than the
			// object passed in; a null first value clears the field.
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
	}

	public Britero briteroWrapper() {
		return (Britero) graph().wrapper(Britero.class);
	}
}
