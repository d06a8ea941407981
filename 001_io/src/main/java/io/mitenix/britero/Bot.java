/*
 * Bot adds a token, label, icon and url to what Agent holds. Stored values arrive through _load
 * and are converted by the Tara loaders, while run-time values arrive through _set and are cast
 * directly. variables() reports the same four keys, so a key renamed in one of these three methods
 * must be renamed in the other two. The icon is the one field saved as a resource through the
 * graph rather than kept as a plain value.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.ResourceLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An automated agent, identified by its token when it connects over JMS.
 */
public class Bot extends Agent implements Terminal {
	protected String token;
	protected String label;
	protected URL icon;
	protected String url;

	public Bot(Node node) {
		super(node);
	}

	public String token() {
		return this.token;
	}

	public String label() {
		return this.label;
	}

	public URL icon() {
		return this.icon;
	}

	public String url() {
		return this.url;
	}

	public void token(String value) {
		this.token = value;
	}

	public void label(String value) {
		this.label = value;
	}

	/**
	 * The content is saved under destiny through the graph, which is also given the old icon and
	 * this node; the field then keeps the URL that the graph returns, not value itself.
	 */
	public void icon(URL value, String destiny) {
		this.icon = graph().save(value, destiny, this.icon, node());
	}

	public void icon(InputStream value, String destiny) {
		this.icon = graph().save(value, destiny, this.icon, node());
	}

	public void url(String value) {
		this.url = value;
	}

	@Override
	public Map<String, List<?>> variables() {
		// Starts from a copy of Agent's map, so the inherited keys come first in insertion order.
		// Each of the four fields is then added as a one-element list, even when the field is
		// null.
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables());
		map.put("token", new ArrayList<Object>(Collections.singletonList(this.token)));
		map.put("label", new ArrayList<Object>(Collections.singletonList(this.label)));
		map.put("icon", new ArrayList<Object>(Collections.singletonList(this.icon)));
		map.put("url", new ArrayList<Object>(Collections.singletonList(this.url)));
		return map;
	}

	@Override
	public Concept concept() {
		return graph().concept(io.mitenix.britero.Bot.class);
	}

	/**
	 * Agent is called first so that inherited parameters load. Names match ignoring case, and only
	 * the first loaded value is kept.
	 */
	protected void _load(String parameterName, List<?> values) {
		super._load(parameterName, values);
		if (parameterName.equalsIgnoreCase("token")) this.token = StringLoader.load(values, this).get(0);
		else if (parameterName.equalsIgnoreCase("label")) this.label = StringLoader.load(values, this).get(0);
		else if (parameterName.equalsIgnoreCase("icon")) this.icon = ResourceLoader.load(values, this).get(0);
		else if (parameterName.equalsIgnoreCase("url")) this.url = StringLoader.load(values, this).get(0);
	}

	protected void _set(String parameterName, List<?> values) {
		super._set(parameterName, values);
		// Values are cast with no conversion, so a value of another type throws ClassCastException
		// and an empty list throws IndexOutOfBoundsException.
		if (parameterName.equalsIgnoreCase("token")) this.token = (String) values.get(0);
		else if (parameterName.equalsIgnoreCase("label")) this.label = (String) values.get(0);
		else if (parameterName.equalsIgnoreCase("icon")) this.icon = (URL) values.get(0);
		else if (parameterName.equalsIgnoreCase("url")) this.url = (String) values.get(0);
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Adds nothing to Agent.Create; its only role is to give create() a type that belongs to Bot.
	 */
	public class Create extends io.mitenix.britero.Agent.Create {
		public Create(String name) {
			super(name);
		}
	}

	public Britero briteroWrapper() {
		return (Britero) graph().wrapper(Britero.class);
	}
}
