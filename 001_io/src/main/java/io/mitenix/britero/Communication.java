/*
 * Communication holds a subject and a message, both strings. _load converts stored values through
 * StringLoader, and _set casts values given at run time. variables() returns each field as a
 * one-element list under the same keys, so a key renamed in one place must be renamed in the other
 * two.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The subject and text of a mail sent about a form, such as its approval or rejection.
 */
public class Communication extends Layer implements Terminal {
	protected String subject;
	protected String message;

	public Communication(Node node) {
		super(node);
	}

	public String subject() {
		return this.subject;
	}

	public String message() {
		return this.message;
	}

	public void subject(String value) {
		this.subject = value;
	}

	public void message(String value) {
		this.message = value;
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>();
		map.put("subject", new ArrayList<Object>(Collections.singletonList(this.subject)));
		map.put("message", new ArrayList<Object>(Collections.singletonList(this.message)));
		return map;
	}

	public Concept concept() {
		return graph().concept(io.mitenix.britero.Communication.class);
	}

	protected void _load(String parameterName, List<?> values) {
		super._load(parameterName, values);
		// Only the first loaded string is kept. The cast to a list of strings is unchecked and
		// relies on what StringLoader returns.
		if (parameterName.equalsIgnoreCase("subject")) this.subject = ((List<String>) StringLoader.load(values, this)).get(0);
		else if (parameterName.equalsIgnoreCase("message")) this.message = ((List<String>) StringLoader.load(values, this)).get(0);
	}

	protected void _set(String parameterName, List<?> values) {
		super._set(parameterName, values);
		// Values are cast without conversion, so a value that is not a string throws
		// ClassCastException and an empty list throws IndexOutOfBoundsException.
		if (parameterName.equalsIgnoreCase("subject")) this.subject = (String) values.get(0);
		else if (parameterName.equalsIgnoreCase("message")) this.message = (String) values.get(0);
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Holds only the name given to create(), which is null when create() is called without one.
	 */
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
