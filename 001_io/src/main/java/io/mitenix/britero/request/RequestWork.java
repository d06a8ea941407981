/*
 * Serves as the shared base of request works: a layer over a graph node with no fields of its own,
 * passing every Work property through _work. _load and _set only defer to StateWork, and
 * variables() adds nothing to the parent's map, so a subclass adds its own state by overriding
 * them. _sync must have received the node's Work layer before a delegating accessor is called.
 */
package io.mitenix.britero.request;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Britero;
import io.mitenix.britero.Work;
import io.mitenix.britero.state.StateWork;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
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
 * Abstract base of the work requests (edition and signature); shared work fields are delegated to
 * the node's Work layer, held in _work.
 */
public abstract class RequestWork extends StateWork implements Terminal {
	/**
	 * Set only by _sync from a Work layer; before that it is null and every delegating method
	 * would throw NullPointerException.
	 */
	protected Work _work;

	public RequestWork(Node node) {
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

	/**
	 * Positional read of the Work's tags; an index past the end throws IndexOutOfBoundsException.
	 */
	public String tags(int index) {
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

	public List<Work.Trace> traceList() {
		return this._work.traceList();
	}

	public Work.Trace traceList(int index) {
		return this._work.traceList().get(index);
	}

	public List<Node> componentList() {
		// Removes repeated nodes while keeping first-seen order, e.g. [a, b, a] gives [a, b], and
		// returns a new list.
		Set<Node> components = new LinkedHashSet<>(super.componentList());
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		// A fresh LinkedHashMap, so a caller changing the result leaves the parent's map
		// untouched.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables());
		return map;
	}

	public Concept concept() {
		return graph().concept(Work.class);
	}

	@Override
	protected void _load(String name, List<?> values) {
		// Adds nothing to StateWork's loading; a subclass with stored fields of its own can
		// override this, calling super first as PendedWork does.
		super._load(name, values);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
	}

	@Override
	protected void _sync(Layer layer) {
		super._sync(layer);
		if (layer instanceof Work) this._work = (Work) layer;
	}

	public RequestWork.Create create() {
		return new RequestWork.Create(null);
	}

	public RequestWork.Create create(String name) {
		return new RequestWork.Create(name);
	}

	public class Create extends StateWork.Create {

		public Create(String name) {
			super(name);
		}

		@Override
		public Work.Trace trace(Instant createDate, String description) {
			// The trace becomes a child of this work's node under the builder's name, and gets its
			// date and description as one-element lists.
			Work.Trace newElement = (Work.Trace) graph().concept(Work.Trace.class).createNode(this.name, RequestWork.this.node()).as(Work.Trace.class);
			newElement.node().set(newElement, "createDate", Collections.singletonList(createDate));
			newElement.node().set(newElement, "description", Collections.singletonList(description));
			return newElement;
		}
	}

	public Britero briteroWrapper() {
		return graph().wrapper(Britero.class);
	}
}
