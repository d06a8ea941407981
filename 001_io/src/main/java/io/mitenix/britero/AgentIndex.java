/*
 * Graph layer for the AgentIndex concept: a container of Entry child nodes, each pairing an agent
 * name with an Agent. addNode and removeNode keep entryList in step with the children.
 * componentList() returns those entry nodes along with the layer's other components, and
 * create(...).entry(agentName, agent) makes new entries.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class AgentIndex extends Layer implements Terminal {
	/**
	 * Holds only nodes typed AgentIndex$Entry, in the order addNode received them.
	 */
	protected List<Entry> entryList = new ArrayList<>();

	public AgentIndex(Node node) {
		super(node);
	}

	public List<Entry> entryList() {
		// A read-only view over the live list: later additions show through it, but callers cannot
		// modify it.
		return java.util.Collections.unmodifiableList(entryList);
	}

	public Entry entry(int index) {
		return entryList.get(index);
	}

	public List<Entry> entryList(Predicate<Entry> predicate) {
		return entryList().stream().filter(predicate).collect(Collectors.toList());
	}

	@Override
	public List<Node> componentList() {
		// The LinkedHashSet drops an entry node that super already listed and keeps first-seen
		// order; for example, super [A, B] plus entries [B, C] gives [A, B, C].
		Set<Node> components = new LinkedHashSet<>(super.componentList());
		this.entryList.stream().forEach(c -> components.add(c.node()));
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	public Concept concept() {
		return graph().concept(AgentIndex.class);
	}

	@Override
	protected void addNode(Node node) {
		super.addNode(node);
		// The check is by type name, so child nodes of any other type are passed to super but
		// never tracked here.
		if (node.is("AgentIndex$Entry"))
			entryList.add(node.as(Entry.class));
	}

	@Override
	protected void removeNode(Node node) {
		super.removeNode(node);
		if (node.is("AgentIndex$Entry"))
			entryList.remove(node.as(Entry.class));
	}

	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
	}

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

		public Entry entry(String agentName, Agent agent) {
			// Creates the node as a child of this index's node under this builder's name, which is
			// null when the builder came from create(). It then sets both values, each as a
			// one-element list.
			Entry newElement = graph().concept(Entry.class).createNode(name, node()).as(Entry.class);
			((Layer) newElement).node().set((Layer) newElement, "agentName", java.util.Collections.singletonList(agentName));
			((Layer) newElement).node().set((Layer) newElement, "agent", java.util.Collections.singletonList(agent));
			return newElement;
		}

	}

	/**
	 * Child concept linking a name to an Agent; both fields stay null until loaded or set.
	 */
	public static class Entry extends Layer implements Terminal {
		protected String agentName;
		protected Agent agent;

		public Entry(Node node) {
			super(node);
		}

		public String agentName() {
			return agentName;
		}

		public Agent agent() {
			return agent;
		}

		public void agentName(String value) {
			agentName = value;
		}

		public void agent(Agent value) {
			agent = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("agentName", new ArrayList<>(java.util.Collections.singletonList(agentName)));
			// An unset agent is exported as an empty list, while agentName always yields a
			// one-element list even when it holds null.
			map.put("agent", this.agent != null ? new ArrayList<>(java.util.Collections.singletonList(agent)) : java.util.Collections.emptyList());
			return map;
		}

		public Concept concept() {
			return graph().concept(Entry.class);
		}

		@Override
		protected void _load(String name, List<?> values) {
			super._load(name, values);
			if (name.equalsIgnoreCase("agentName")) this.agentName = (String) StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("agent")) agent = (Agent) io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Agent.class, this).get(0);
		}

		@Override
		protected void _set(String name, List<?> values) {
			super._set(name, values);
			if (name.equalsIgnoreCase("agentName")) agentName = (String) values.get(0);
			else if (name.equalsIgnoreCase("agent"))
				this.agent = values.get(0) != null ? graph().loadNode(((Layer) values.get(0)).id()).as(Agent.class) : null;
		}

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
	public Britero briteroWrapper() {
		return (Britero) graph().wrapper(Britero.class);
	}

}
