/*
 * Mirrors this work's child nodes into fields: addNode and removeNode keep toCapability and
 * withList in step with ToCapability and With children. componentList returns the superclass
 * components plus those children, without duplicates. _sync keeps the node's Work layer in _work,
 * and the label, description, originator and other shared accessors read and write through it, so
 * they fail until _sync has seen a Work layer. Create builds new children as nodes under this work
 * and sets their single reference.
 */
package io.mitenix.britero.offered;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Britero;
import io.mitenix.britero.Capability;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.Work;
import io.mitenix.britero.state.StateWork;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Layer that offers a work node to the agents of a capability that meet the With requirements;
 * shared work fields are delegated to the node's Work layer, held in _work.
 */
public class OfferedWork extends StateWork implements Terminal {
	/**
	 * At most one is kept: a later ToCapability child replaces it, and removing any ToCapability
	 * child clears it.
	 */
	protected ToCapability toCapability;
	/**
	 * The internal mutable list; withList() hands out an unmodifiable view of it.
	 */
	protected List<With> withList = new ArrayList<>();
	/**
	 * Null until _sync meets the Work layer of this node.
	 */
	protected Work _work;

	public OfferedWork(Node node) {
		super(node);
	}

	public String label() {
		return this._work.label();
	}

	public String description() {
		return this._work.description();
	}

	public String inputDialog() {
		return this._work.inputDialog();
	}

	public Instant createDate() {
		return this._work.createDate();
	}

	public Agent originator() {
		return this._work.originator();
	}

	public String thread() {
		return this._work.thread();
	}

	public Work.Priority priority() {
		return this._work.priority();
	}

	public List<String> tags() {
		return this._work.tags();
	}

	public String tags(int index) {
		// Throws IndexOutOfBoundsException when index is outside the tag list.
		return this._work.tags().get(index);
	}

	public void label(String value) {
		this._work.label(value);
	}

	public void description(String value) {
		this._work.description(value);
	}

	public void inputDialog(String value) {
		this._work.inputDialog(value);
	}

	public void createDate(Instant value) {
		this._work.createDate(value);
	}

	public void originator(Agent value) {
		this._work.originator(value);
	}

	public void thread(String value) {
		this._work.thread(value);
	}

	public void priority(Work.Priority value) {
		this._work.priority(value);
	}

	public ToCapability toCapability() {
		return this.toCapability;
	}

	public List<Work.Trace> traceList() {
		return this._work.traceList();
	}

	public Work.Trace traceList(int index) {
		return this._work.traceList().get(index);
	}

	public void toCapability(ToCapability value) {
		this.toCapability = value;
	}

	public List<With> withList() {
		// A view, so it shows later additions and removals.
		return Collections.unmodifiableList(this.withList);
	}

	public List<Node> componentList() {
		// A LinkedHashSet keeps the superclass components first, then the capability node, then
		// the requirement nodes, and drops any node that appears twice.
		Set<Node> components = new LinkedHashSet<>(super.componentList());
		if (this.toCapability != null) components.add(this.toCapability.node());
		this.withList.stream().forEach(c -> components.add(c.node()));
		return new ArrayList<>(components);
	}

	/**
	 * Adds no variables of its own: the capability and the requirements live in the child nodes,
	 * not in this layer.
	 */
	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables());
		return map;
	}

	public Concept concept() {
		// Reports the Work concept, not an offered-work one.
		return graph().concept(Work.class);
	}

	@Override
	protected void addNode(Node node) {
		super.addNode(node);
		// Children are recognised by these concept names; any other node only reaches the
		// superclass.
		if (node.is("Offered#Work$ToCapability")) this.toCapability = node.as(ToCapability.class);
		if (node.is("Offered#Work$With")) this.withList.add(node.as(With.class));
	}

	@Override
	protected void removeNode(Node node) {
		super.removeNode(node);
		if (node.is("Offered#Work$ToCapability")) this.toCapability = null;
		// Removal relies on the list element matching the layer obtained from the node.
		if (node.is("Offered#Work$With")) this.withList.remove(node.as(With.class));
	}

	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
	}

	@Override
	protected void _sync(Layer layer) {
		super._sync(layer);
		// If more than one Work layer is synced, the last one wins.
		if (layer instanceof Work) this._work = (Work) layer;
	}

	public OfferedWork.Create create() {
		return new OfferedWork.Create(null);
	}

	public OfferedWork.Create create(String name) {
		return new OfferedWork.Create(name);
	}

	public class Create extends StateWork.Create {

		public Create(String name) {
			super(name);
		}

		public ToCapability toCapability(Capability capability) {
			// The new ToCapability node is created under this work's node and named with this
			// Create's name.
			ToCapability newElement = (ToCapability) graph().concept(ToCapability.class).createNode(this.name, OfferedWork.this.node()).as(ToCapability.class);
			// The capability is set as a one-element list, the shape ToCapability._set reads.
			newElement.node().set(newElement, "capability", Collections.singletonList(capability));
			return newElement;
		}

		public With with(Requirement requirement) {
			// Each requirement is a With child of this work, collected by addNode into withList.
			With newElement = (With) graph().concept(With.class).createNode(this.name, OfferedWork.this.node()).as(With.class);
			newElement.node().set(newElement, "requirement", Collections.singletonList(requirement));
			return newElement;
		}

		@Override
		public Work.Trace trace(Instant createDate, String description) {
			Work.Trace newElement = (Work.Trace) graph().concept(Work.Trace.class).createNode(this.name, OfferedWork.this.node()).as(Work.Trace.class);
			// createDate and description are each set as one-element lists on the new trace node.
			newElement.node().set(newElement, "createDate", Collections.singletonList(createDate));
			newElement.node().set(newElement, "description", Collections.singletonList(description));
			return newElement;
		}
	}

	public static class ToCapability extends Layer implements Terminal {
		protected Capability capability;

		public ToCapability(Node node) {
			super(node);
		}

		public Capability capability() {
			return this.capability;
		}

		public void capability(Capability value) {
			this.capability = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// An unset capability is written as an empty list; a set one as a fresh single-element
			// ArrayList.
			map.put("capability", this.capability != null ? new ArrayList(Collections.singletonList(this.capability)) : Collections.emptyList());
			return map;
		}

		public Concept concept() {
			return graph().concept(ToCapability.class);
		}

		@Override
		protected void _load(String name, List<?> values) {
			super._load(name, values);
			// Only the first loaded value is kept.
			if (name.equalsIgnoreCase("capability")) this.capability = NodeLoader.load(values, Capability.class, this).get(0);
		}

		@Override
		protected void _set(String name, List<?> values) {
			super._set(name, values);
			// A null value clears the capability; otherwise the layer is re-resolved by id through
			// the graph.
			if (name.equalsIgnoreCase("capability")) this.capability = values.get(0) != null ? (Capability) graph().loadNode(((Layer)values.get(0)).id()).as(Capability.class) : null;
		}

		public ToCapability.Create create() {
			return new ToCapability.Create(null);
		}

		public ToCapability.Create create(String name) {
			return new ToCapability.Create(name);
		}

		/**
		 * Holds only the name; ToCapability has no child factories.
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

	/**
	 * Child layer naming a requirement an agent must meet to take the offered work.
	 */
	public static class With extends Layer implements Terminal {
		protected Requirement requirement;

		public With(Node node) {
			super(node);
		}

		public Requirement requirement() {
			return this.requirement;
		}

		public void requirement(Requirement value) {
			this.requirement = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// An unset requirement is written as an empty list instead of a list holding null.
			map.put("requirement", this.requirement != null ? new ArrayList(Collections.singletonList(this.requirement)) : Collections.emptyList());
			return map;
		}

		public Concept concept() {
			return graph().concept(With.class);
		}

		@Override
		protected void _load(String name, List<?> values) {
			super._load(name, values);
			// Only the first loaded value is kept.
			if (name.equalsIgnoreCase("requirement")) this.requirement = NodeLoader.load(values, Requirement.class, this).get(0);
		}

		@Override
		protected void _set(String name, List<?> values) {
			super._set(name, values);
			// A null value clears the requirement; anything else is re-resolved through the graph
			// by id.
			if (name.equalsIgnoreCase("requirement")) this.requirement = values.get(0) != null ? (Requirement) graph().loadNode(((Layer)values.get(0)).id()).as(Requirement.class) : null;
		}

		public With.Create create() {
			return new With.Create(null);
		}

		public With.Create create(String name) {
			return new With.Create(name);
		}

		/**
		 * Holds only the name for future children; With has no child factories.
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

	public Britero briteroWrapper() {
		return graph().wrapper(Britero.class);
	}
}
