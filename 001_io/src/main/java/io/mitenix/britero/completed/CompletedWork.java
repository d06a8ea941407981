/*
 * Adds a completion layer to a Work node. It stores when the work was completed and by which
 * agent, and forwards every other property getter and setter to the Work layer of the same node.
 * That Work layer is captured in _sync, so the forwarding methods depend on _sync having run with
 * a Work layer first. _load reads stored values through loaders, _set takes objects that are
 * already built, and variables exports both fields back, so all three must agree on the names
 * completedInstant and completedBy. concept reports the graph's Work concept.
 */
package io.mitenix.britero.completed;

import io.mitenix.britero.Britero;
import io.mitenix.britero.Work;
import io.mitenix.britero.state.StateWork;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.InstantLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A state layer that records when the work was completed and by whom; shared Work properties go
 * through _work.
 */
public class CompletedWork extends StateWork implements Terminal {
	protected Instant completedInstant;
	protected io.mitenix.britero.Agent completedBy;
	/**
	 * The Work view of this node, set only in _sync; every forwarding accessor below dereferences
	 * it.
	 */
	protected Work _work;

	public CompletedWork(Node node) {
		super(node);
	}

	public java.time.Instant completedInstant() {
		return this.completedInstant;
	}

	public io.mitenix.britero.Agent completedBy() {
		return this.completedBy;
	}

	public java.lang.String label() {
		return _work.label();
	}

	public java.lang.String description() {
		return _work.description();
	}

	public java.lang.String inputDialog() {
		return _work.inputDialog();
	}

	public java.time.Instant createDate() {
		return _work.createDate();
	}

	public io.mitenix.britero.Agent originator() {
		return _work.originator();
	}

	public java.lang.String thread() {
		return _work.thread();
	}

	public io.mitenix.britero.Work.Priority priority() {
		return _work.priority();
	}

	public List<java.lang.String> tags() {
		return _work.tags();
	}

	public java.lang.String tags(int index) {
		// The index goes straight to List.get, so it must lie between 0 and size minus one.
		return (java.lang.String) _work.tags().get(index);
	}

	public void completedInstant(java.time.Instant value) {
		this.completedInstant = value;
	}

	public void completedBy(io.mitenix.britero.Agent value) {
		this.completedBy = value;
	}

	public void label(java.lang.String value) {
		_work.label(value);
	}

	public void description(java.lang.String value) {
		_work.description(value);
	}

	public void inputDialog(java.lang.String value) {
		_work.inputDialog(value);
	}

	public void createDate(java.time.Instant value) {
		_work.createDate(value);
	}

	public void originator(io.mitenix.britero.Agent value) {
		_work.originator(value);
	}

	public void thread(java.lang.String value) {
		_work.thread(value);
	}

	public void priority(io.mitenix.britero.Work.Priority value) {
		_work.priority(value);
	}

	public List<io.mitenix.britero.Work.Trace> traceList() {
		return _work.traceList();
	}

	public io.mitenix.britero.Work.Trace traceList(int index) {
		return (io.mitenix.britero.Work.Trace) _work.traceList().get(index);
	}

	@Override
	public List<io.mitenix.tara.magritte.Node> componentList() {
		// Copying through a LinkedHashSet drops duplicate components and keeps their first-seen
		// order; for example, [a, b, a] becomes [a, b].
		Set<io.mitenix.tara.magritte.Node> components = new LinkedHashSet<>(super.componentList());
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables());
		map.put("completedInstant", new ArrayList(java.util.Collections.singletonList(completedInstant)));
		// A missing agent is stored as an empty list, not [null] as completedInstant is, so
		// readers can tell "unset" apart from a null value.
		map.put("completedBy", completedBy != null ? new ArrayList(java.util.Collections.singletonList(completedBy)) : java.util.Collections.emptyList());
		return map;
	}

	@Override
	public Concept concept() {
		return graph().concept(Work.class);
	}

	protected void _load(String name, List<?> values) {
		// The superclass handles its own variables first; only the two names of this layer are
		// then matched, ignoring case.
		super._load(name, values);
		if(name.equalsIgnoreCase("completedInstant")) {
			// The loader returns a list and only its first element is kept, so the stored variable
			// must hold at least one value.
			this.completedInstant = InstantLoader.load(values, this).get(0);
		} else if(name.equalsIgnoreCase("completedBy")) {
			this.completedBy = NodeLoader.load(values, io.mitenix.britero.Agent.class, this).get(0);
		}
	}

	protected void _set(String name, List<?> values) {
		super._set(name, values);
		if(name.equalsIgnoreCase("completedInstant")) {
			// Unlike in _load, the value is already an Instant and is cast directly.
			this.completedInstant = (java.time.Instant) values.get(0);
		} else if(name.equalsIgnoreCase("completedBy")) {
			// The value is taken as a Layer, and the node is loaded again by id so the Agent view
			// comes from this graph; null clears the agent.
			this.completedBy = values.get(0) != null ? graph().loadNode(((io.mitenix.tara.magritte.Layer) values.get(0)).id()).as(io.mitenix.britero.Agent.class) : null;
		}
	}

	protected void _sync(io.mitenix.tara.magritte.Layer layer) {
		super._sync(layer);
		// Only a Work layer is kept; any other synced layer leaves _work as it was.
		if(layer instanceof Work) _work = (Work) layer;
	}

	public CompletedWork.Create create() {
		return new CompletedWork.Create(null);
	}

	public CompletedWork.Create create(String name) {
		return new CompletedWork.Create(name);
	}

	public class Create extends StateWork.Create {
		public Create(String name) {
			super(name);
		}

		public Work.Trace trace(java.time.Instant createDate, java.lang.String description) {
			// The trace is created as a child of this CompletedWork's node, with the builder's name.
			Work.Trace newElement = graph().concept(Work.Trace.class).createNode(name, CompletedWork.this.node()).as(Work.Trace.class);
			// Both values are set through the node, so they are stored as the Trace's variables,
			// each as a one-element list.
			newElement.node().set(newElement, "createDate", java.util.Collections.singletonList(createDate));
			newElement.node().set(newElement, "description", java.util.Collections.singletonList(description));
			return newElement;
		}

	}
	@Override
	public Britero briteroWrapper() {
		// The graph's Britero wrapper, looked up on each call rather than stored.
		return this.graph().wrapper(Britero.class);
	}
}
