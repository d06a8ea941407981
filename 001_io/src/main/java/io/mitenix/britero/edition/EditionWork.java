/*
 * Extends a request work with a list of attached files, while Work properties such as label,
 * thread and traces are read and written on the wrapped _work object. File child nodes are tracked
 * as nodes are added or removed, and they join the component list. Loaded or set values reach both
 * the superclass and _work's node. Create builds File and Trace children under this work's node.
 */
package io.mitenix.britero.edition;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Work;
import io.mitenix.britero.request.RequestWork;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.ResourceLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@SuppressWarnings("all")
public class EditionWork extends RequestWork implements Terminal {

	/**
	 * Mutable backing list, changed in this class only by addNode and removeNode; callers receive
	 * read-only or copied views.
	 */
	protected java.util.List<File> fileList = new ArrayList<>();

	public EditionWork(Node node) {
		super(node);
	}

	/**
	 * The label lives on _work, not on this layer, so reading and writing it here both go through
	 * _work.
	 */
	@Override
	public String label() {
		return _work.label();
	}

	@Override
	public String description() {
		return _work.description();
	}

	@Override
	public String inputDialog() {
		return _work.inputDialog();
	}

	@Override
	public Instant createDate() {
		return _work.createDate();
	}

	@Override
	public Agent originator() {
		return _work.originator();
	}

	@Override
	public String thread() {
		return _work.thread();
	}

	@Override
	public Work.Priority priority() {
		return _work.priority();
	}

	@Override
	public List<String> tags() {
		return _work.tags();
	}

	@Override
	public String tags(int index) {
		return _work.tags().get(index);
	}

	@Override
	public void label(String value) {
		_work.label(value);
	}

	@Override
	public void description(String value) {
		_work.description(value);
	}

	@Override
	public void inputDialog(String value) {
		_work.inputDialog(value);
	}

	@Override
	public void createDate(Instant value) {
		_work.createDate(value);
	}

	@Override
	public void originator(Agent value) {
		_work.originator(value);
	}

	@Override
	public void thread(String value) {
		_work.thread(value);
	}

	@Override
	public void priority(Work.Priority value) {
		_work.priority(value);
	}

	/**
	 * Read-only view over the live list: it reflects later additions but rejects changes.
	 */
	public java.util.List<File> fileList() {
		return java.util.Collections.unmodifiableList(fileList);
	}

	public File file(int index) {
		return this.fileList.get(index);
	}

	public List<File> fileList(Predicate<File> predicate) {
		return fileList().stream().filter(predicate).collect(Collectors.toList());
	}

	@Override
	public List<Work.Trace> traceList() {
		return _work.traceList();
	}

	@Override
	public Work.Trace traceList(int index) {
		return _work.traceList().get(index);
	}

	/**
	 * A LinkedHashSet merges the superclass components with each file's node, dropping a node
	 * listed twice while keeping first-seen order.
	 */
	@Override
	public java.util.List<Node> componentList() {
		java.util.Set<Node> components = new java.util.LinkedHashSet(super.componentList());
		fileList.stream().forEach(c -> components.add(c.node()));
		return new ArrayList<>(components);
	}

	@Override
	public Map<String, List<?>> variables() {
		// Copied into a new map, so changes by the caller do not reach the map the superclass
		// returned.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables());
		return map;
	}

	@Override
	public io.mitenix.tara.magritte.Concept concept() {
		return graph().concept(Work.class);
	}


	@SuppressWarnings("unchecked")
	protected void addNode(Node node) {
		super.addNode(node);
		// Only nodes tagged as Edition work files are wrapped as File and tracked; other nodes
		// reach just the superclass.
		if (node.is("Edition#Work$File"))
			this.fileList.add(node.as(File.class));
	}

	@SuppressWarnings("unchecked")
	protected void removeNode(Node node) {
		super.removeNode(node);
		if (node.is("Edition#Work$File"))
			this.fileList.remove(node.as(File.class));
	}

	@Override
	protected void _load(String name, List<?> values) {
		super._load(name, values);
		// After the superclass loads the value, the same name and values are loaded into _work
		// through its node, so the delegated properties get filled.
		_work.node().load(_work, name, values);
	}

	@Override
	protected void _set(String name, List<?> values) {
		super._set(name, values);
		_work.node().set(_work, name, values);
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends RequestWork.Create {

		public Create(String name) {
			super(name);
		}

		/**
		 * Creates a File node as a child of this work's node using the builder's name, then sets
		 * its id as a one-element list.
		 */
		public File file(String id$) {
			File newElement = (File) EditionWork.this.graph().concept(File.class).createNode(name, EditionWork.this.node()).as(File.class);
			newElement.node().set(newElement, "id", Collections.singletonList(id$));
			return newElement;
		}

		public Work.Trace trace(Instant createDate, String description) {
			// Trace nodes are created the same way, with createDate and description each set as
			// one-element lists.
			Work.Trace newElement = (Work.Trace) EditionWork.this.graph().concept(Work.Trace.class).createNode(name, EditionWork.this.node()).as(Work.Trace.class);
			newElement.node().set(newElement, "createDate", Collections.singletonList(createDate));
			newElement.node().set(newElement, "description", Collections.singletonList(description));
			return newElement;
		}
	}

	public static class File extends Layer implements Terminal {

		/**
		 * id$ and content are filled by _load from stored values and by _set from direct values,
		 * and each takes only the first element.
		 */
		protected java.lang.String id$;
		protected java.net.URL content;

		public File(Node node) {
			super(node);
		}

		public java.lang.String id$() {
			return id$;
		}

		public java.net.URL content() {
			return content;
		}

		public void id$(java.lang.String value) {
			this.id$ = value;
		}

		/**
		 * The graph saves the new resource given the previous content and this node, and the URL
		 * it returns replaces content.
		 */
		public void content(java.net.URL url, java.lang.String destiny) {
			this.content = graph().save(url, destiny, this.content, this.node());
		}

		public void content(java.io.InputStream stream, java.lang.String destiny) {
			this.content = graph().save(stream, destiny, this.content, this.node());
		}

		/**
		 * Each value goes into a one-element list, so a null id or content still yields an entry
		 * holding null.
		 */
		public java.util.Map<java.lang.String, java.util.List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("id", new ArrayList(java.util.Arrays.asList(id$)));
			map.put("content", new ArrayList(java.util.Arrays.asList(content)));
			return map;
		}

		public io.mitenix.tara.magritte.Concept concept() {
			return graph().concept(File.class);
		}

		@Override
		protected void _load(java.lang.String name, java.util.List<?> values) {
			super._load(name, values);
			// Names match without regard to case, so both ID and id update id$.
			if (name.equalsIgnoreCase("id")) {
				this.id$ = StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("content")) {
				this.content = ResourceLoader.load(values, this).get(0);
			}
		}

		@Override
		protected void _set(java.lang.String name, java.util.List<?> values) {
			super._set(name, values);
			if (name.equalsIgnoreCase("id")) {
				// Values are cast directly, so a wrong type throws ClassCastException, and an
				// empty list throws from get(0).
				this.id$ = (java.lang.String) values.get(0);
			} else if (name.equalsIgnoreCase("content")) {
				this.content = (java.net.URL) values.get(0);
			}
		}

		public File.Create create() {
			return new File.Create(null);
		}

		public File.Create create(java.lang.String name) {
			return new File.Create(name);
		}

		public class Create {

			protected final java.lang.String name;

			public Create(java.lang.String name) {
				this.name = name;
			}
		}

		public io.mitenix.britero.Britero briteroWrapper() {
			return graph().wrapper(io.mitenix.britero.Britero.class);
		}

	}

	/**
	 * Looks up the Britero wrapper from the graph, just as File does.
	 */
	public io.mitenix.britero.Britero briteroWrapper() {
		return graph().wrapper(io.mitenix.britero.Britero.class);
	}
}
