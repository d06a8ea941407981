/*
 * Abstract base for work-state layers that keeps a reference to the Work layer on the same node
 * and forwards every common work getter and setter to it. The reference is set in _sync when the
 * synced layer is a Work, so a forwarding call made before that throws NullPointerException. It
 * adds no variables of its own, and its Create helper adds Trace children under this node.
 */
package io.mitenix.britero.state;

import io.mitenix.britero.Britero;
import io.mitenix.britero.Work;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public  abstract class  StateWork extends Layer implements Terminal {
	/**
	 * Null until _sync receives a Work layer.
	 */
	protected Work _work;

	public StateWork(Node node) {
		super(node);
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
		// An index outside 0..size-1 of the Work tag list throws IndexOutOfBoundsException.
		return (java.lang.String) _work.tags().get(index);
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
		// Duplicates are removed while first-seen order is kept.
		Set<io.mitenix.tara.magritte.Node> components = new LinkedHashSet<>(super.componentList());
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		// Starts empty instead of copying a superclass map, so a subclass that copies
		// super.variables() ends up with only its own entries.
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	public Concept concept() {
		// Returns the Work concept for every subclass that does not override this.
		return graph().concept(Work.class);
	}

	protected void _load(String name, List<?> values) {
		super._load(name, values);
	}

	protected void _set(String name, List<?> values) {
		super._set(name, values);
	}

	protected void _sync(io.mitenix.tara.magritte.Layer layer) {
		super._sync(layer);
		// Layers of any other type are ignored, so the previous reference stays in place.
		if(layer instanceof Work) _work = (Work) layer;
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create {
		/**
		 * Null when the helper is built through create() without a name; it is passed to
		 * createNode as is.
		 */
		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		public Work.Trace trace(java.time.Instant createDate, java.lang.String description) {
			// Creates the Trace as a child of this layer's node, then sets createDate and
			// description, each as a one-element list.
			Work.Trace newElement = graph().concept(Work.Trace.class).createNode(name, StateWork.this.node()).as(Work.Trace.class);
			newElement.node().set(newElement, "createDate", java.util.Collections.singletonList(createDate));
			newElement.node().set(newElement, "description", java.util.Collections.singletonList(description));
			return newElement;
		}

	}
	public Britero briteroWrapper() {
		return this.graph().wrapper(Britero.class);
	}
}
