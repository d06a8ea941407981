/*
 * Abstract graph layer for the Agent concept, holding an enabled flag and an email address. Stored
 * data reaches the fields through _load, which converts it with BooleanLoader and StringLoader.
 * Values that are already typed arrive through _set. variables() exposes both fields as
 * one-element lists, and the same node can take on a SubscriberAgent facet.
 */
package io.mitenix.britero;

import io.mitenix.britero.subscriber.SubscriberAgent;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.BooleanLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Agent extends Layer implements Terminal {
	protected boolean enabled;
	protected String email;

	public Agent(Node node) {
		super(node);
	}

	public boolean enabled() {
		return this.enabled;
	}

	public String email() {
		return this.email;
	}

	public void enabled(boolean value) {
		this.enabled = value;
	}

	public void email(String value) {
		this.email = value;
	}

	public SubscriberAgent asSubscriber() {
		Layer as = as(SubscriberAgent.class);
		// Reuses the SubscriberAgent facet if the node already has one and adds it otherwise, so
		// calling this on a plain agent changes the node instead of only reading it.
		return as != null ? (SubscriberAgent) as : (SubscriberAgent) addFacet(SubscriberAgent.class);
	}

	public boolean isSubscriber() {
		return is(SubscriberAgent.class);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("enabled", new ArrayList<>(Collections.singletonList(this.enabled)));
		map.put("email", new ArrayList<>(Collections.singletonList(this.email)));
		return map;
	}

	public Concept concept() {
		return graph().concept(Agent.class);
	}

	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
		// Names match case-insensitively and only the first loaded value is kept.
		if (name.equalsIgnoreCase("enabled")) this.enabled = (boolean) BooleanLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("email")) this.email = (String) StringLoader.load(values, this).get(0);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
		// Values here are cast directly; a null for enabled cannot unbox to boolean and throws
		// NullPointerException.
		if (name.equalsIgnoreCase("enabled")) this.enabled = (boolean) values.get(0);
		else if (name.equalsIgnoreCase("email")) this.email = (String) values.get(0);
	}

	/**
	 * The builder only records the name, which is null for this overload.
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
