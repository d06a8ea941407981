/*
 * Gives a work item an allocation state: the instant it was allocated and the agent it went to,
 * both kept in fields of this layer. The shared Work properties (label, dates, priority, tags,
 * traces) are read and written through the Work layer captured in _sync. Stored values arrive
 * through _load, runtime assignments through _set, and variables exports the state back out.
 * Create adds Trace children under this work's node.
 */
package io.mitenix.britero.allocated;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Britero;
import io.mitenix.britero.Work;
import io.mitenix.britero.state.StateWork;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.InstantLoader;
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

public class AllocatedWork extends StateWork implements Terminal {
	protected Instant allocatedInstant;
	protected Agent allocatedTo;
	/**
	 * Work layer of the same node, captured in _sync; it is null until then, so every delegating
	 * accessor below would throw NullPointerException before that point.
	 */
	protected Work _work;

	public AllocatedWork(Node node) {
		super(node);
	}

	public Instant allocatedInstant() {
		return this.allocatedInstant;
	}

	public Agent allocatedTo() {
		return this.allocatedTo;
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

	/**
	 * Indexes into the work's tags list; an index outside 0..size-1 throws
	 * IndexOutOfBoundsException from List.get.
	 */
	public String tags(int index) {
		return this._work.tags().get(index);
	}

	public void allocatedInstant(Instant value) {
		this.allocatedInstant = value;
	}

	public void allocatedTo(Agent value) {
		this.allocatedTo = value;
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

	public List<Work.Trace> traceList() {
		return this._work.traceList();
	}

	public Work.Trace traceList(int index) {
		return this._work.traceList().get(index);
	}

	/**
	 * Passing through a LinkedHashSet drops repeated nodes while keeping first-seen order, e.g.
	 * [a, b, a] becomes [a, b]; the result is a fresh ArrayList.
	 */
	public List<Node> componentList() {
		Set<Node> components = new LinkedHashSet<>(super.componentList());
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables());
		// allocatedInstant is always exported as a one-element list, so an unset instant yields
		// [null] rather than an empty list.
		map.put("allocatedInstant", new ArrayList(Collections.singletonList(this.allocatedInstant)));
		// allocatedTo instead becomes an empty list when no agent is set.
		map.put("allocatedTo", this.allocatedTo != null ? new ArrayList(Collections.singletonList(this.allocatedTo)) : Collections.emptyList());
		return map;
	}

	public Concept concept() {
		return graph().concept(Work.class);
	}

	@Override
	protected void _load(String name, List<?> values) {
		// The superclass reads its own variables first; names are then matched ignoring case, and
		// only the first loaded value is kept.
		super._load(name, values);
		if (name.equalsIgnoreCase("allocatedInstant")) this.allocatedInstant = InstantLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("allocatedTo")) this.allocatedTo = NodeLoader.load(values, Agent.class, this).get(0);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
		// Runtime values are used directly: the instant is cast, while a non-null agent is
		// reloaded from the graph by its layer id and viewed as Agent; null clears the reference.
		if (name.equalsIgnoreCase("allocatedInstant")) this.allocatedInstant = (Instant) values.get(0);
		else if (name.equalsIgnoreCase("allocatedTo")) this.allocatedTo = values.get(0) != null ? (Agent) graph().loadNode(((Layer)values.get(0)).id()).as(Agent.class) : null;
	}

	@Override
	protected void _sync(Layer layer) {
		super._sync(layer);
		// Gives the delegating accessors their target once the node's Work layer is synced.
		if (layer instanceof Work) this._work = (Work) layer;
	}

	public AllocatedWork.Create create() {
		// create() passes a null name and create(String) a given one; Create uses that name for
		// the child nodes it makes.
		return new AllocatedWork.Create(null);
	}

	public AllocatedWork.Create create(String name) {
		return new AllocatedWork.Create(name);
	}

	public class Create extends StateWork.Create {

		public Create(String name) {
			super(name);
		}

		@Override
		public Work.Trace trace(Instant createDate, String description) {
			// The trace is created as a child of this work's node, then its createDate and
			// description are set through that node as one-element lists.
			Work.Trace newElement = (Work.Trace) graph().concept(Work.Trace.class).createNode(this.name, AllocatedWork.this.node()).as(Work.Trace.class);
			newElement.node().set(newElement, "createDate", Collections.singletonList(createDate));
			newElement.node().set(newElement, "description", Collections.singletonList(description));
			return newElement;
		}
	}

	public Britero briteroWrapper() {
		// Looks up the graph's Britero wrapper on each call.
		return graph().wrapper(Britero.class);
	}
}
