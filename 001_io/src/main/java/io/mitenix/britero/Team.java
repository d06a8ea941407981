/*
 * An Agent that adds a token, a label, a logo, a url and a member list of agents. Stored values
 * enter through _load, where StringLoader, ResourceLoader and NodeLoader convert them, or through
 * _set from typed values. variables() lists these fields after the Agent entries. The logo is not
 * assigned directly: it is handed to the graph to save, and the URL the graph returns becomes the
 * field.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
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
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A group agent with its own token, so a JMS agent can authenticate as the team.
 */
public class Team extends Agent implements Terminal {
	protected String token;
	protected String label;
	/**
	 * Changed only by the two logo overloads or by _load and _set; there is no plain setter.
	 */
	protected URL logo;
	protected String url;
	protected List<Agent> agents = new ArrayList<>();

	public Team(Node node) {
		super(node);
	}

	public String token() {
		return this.token;
	}

	public String label() {
		return this.label;
	}

	public URL logo() {
		return this.logo;
	}

	public String url() {
		return this.url;
	}

	/**
	 * The live list: callers add and remove members on it and then save the team.
	 */
	public List<Agent> agents() {
		return this.agents;
	}

	public List<Agent> agents(Predicate<Agent> predicate) {
		return agents().stream().filter(predicate).collect(Collectors.toList());
	}

	public void token(String value) {
		this.token = value;
	}

	public void label(String value) {
		this.label = value;
	}

	public void logo(URL value, String destiny) {
		// The graph receives the source, the destination name, the current logo and this node, and
		// the URL it returns replaces the field.
		this.logo = graph().save(value, destiny, this.logo, node());
	}

	public void logo(InputStream value, String destiny) {
		// Works like the URL overload but reads the new logo from a stream.
		this.logo = graph().save(value, destiny, this.logo, node());
	}

	public void url(String value) {
		this.url = value;
	}

	@Override
	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>(super.variables());
		map.put("token", new ArrayList<Object>(Collections.singletonList(this.token)));
		map.put("label", new ArrayList<Object>(Collections.singletonList(this.label)));
		// A null logo or string field still yields a one-element list holding null. agents is
		// copied, so the map does not share the live list.
		map.put("logo", new ArrayList<Object>(Collections.singletonList(this.logo)));
		map.put("url", new ArrayList<Object>(Collections.singletonList(this.url)));
		map.put("agents", new ArrayList<Object>(this.agents));
		return map;
	}

	@Override
	public Concept concept() {
		return graph().concept(io.mitenix.britero.Team.class);
	}

	protected void _load(String parameterName, List<?> values) {
		super._load(parameterName, values);
		// Names compare case-insensitively and only the first value is used; the else-if chain
		// means each name fills at most one field.
		if (parameterName.equalsIgnoreCase("token")) this.token = StringLoader.load(values, this).get(0);
		else if (parameterName.equalsIgnoreCase("label")) this.label = StringLoader.load(values, this).get(0);
		else if (parameterName.equalsIgnoreCase("logo")) this.logo = ResourceLoader.load(values, this).get(0);
		else if (parameterName.equalsIgnoreCase("url")) this.url = StringLoader.load(values, this).get(0);
		// Copied into an ArrayList so the list stays mutable for agents().
		else if (parameterName.equalsIgnoreCase("agents")) this.agents = new ArrayList<>(NodeLoader.load(values, Agent.class, this));
	}

	protected void _set(String parameterName, List<?> values) {
		super._set(parameterName, values);
		// Typed values are cast directly, so a logo set here is assigned without going through
		// graph().save. For agents, each member is reloaded from the graph by id, so the list
		// holds the graph's instances and stays a mutable ArrayList.
		if (parameterName.equalsIgnoreCase("token")) this.token = (String) values.get(0);
		else if (parameterName.equalsIgnoreCase("label")) this.label = (String) values.get(0);
		else if (parameterName.equalsIgnoreCase("logo")) this.logo = (URL) values.get(0);
		else if (parameterName.equalsIgnoreCase("url")) this.url = (String) values.get(0);
		else if (parameterName.equalsIgnoreCase("agents"))
			this.agents = values.stream().map(v -> graph().loadNode(((Layer) v).id()).as(Agent.class))
				.collect(Collectors.toCollection(ArrayList::new));
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends io.mitenix.britero.Agent.Create {
		public Create(String name) {
			super(name);
		}
	}

	public Britero briteroWrapper() {
		return (Britero) graph().wrapper(Britero.class);
	}
}
