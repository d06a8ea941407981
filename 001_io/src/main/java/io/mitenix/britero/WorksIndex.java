/*
 * Keeps an index of works as child Entry nodes, each pairing a workName string with a Work
 * reference. entryList follows child nodes through addNode and removeNode, and componentList
 * merges those entries into the base components. The index has no attributes of its own, so
 * variables is empty and _load and _set only delegate. Entries are built through Create under the
 * index's node.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class WorksIndex extends Layer implements Terminal {

	/**
	 * Written only by addNode and removeNode; the public accessors expose it read-only or as
	 * filtered copies.
	 */
	protected List<Entry> entryList = new ArrayList<>();

	public WorksIndex(Node node) {
		super(node);
	}

	public List<Entry> entryList() {
		return Collections.unmodifiableList(this.entryList);
	}

	public Entry entry(int index) {
		return this.entryList.get(index);
	}

	public List<Entry> entryList(java.util.function.Predicate<Entry> predicate) {
		return entryList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	/**
	 * Merges base components with entry nodes, dropping any that super already listed while
	 * keeping first-seen order.
	 */
	@Override
	public List<Node> componentList() {
		java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList());
		this.entryList.stream().forEach(c -> components.add(c.node()));
		return new java.util.ArrayList<>(components);
	}

	/**
	 * Always empty, because the index defines no scalar attributes.
	 */
	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new java.util.LinkedHashMap<>();
		return map;
	}

	public Concept concept() {
		return graph().concept(WorksIndex.class);
	}

	protected void addNode(Node node) {
		super.addNode(node);
		// Only nodes that match "WorksIndex$Entry" are added to entryList.
		if (node.is("WorksIndex$Entry"))
			this.entryList.add(node.as(Entry.class));
	}

	protected void removeNode(Node node) {
		super.removeNode(node);
		if (node.is("WorksIndex$Entry"))
			this.entryList.remove(node.as(Entry.class));
	}

	protected void _load(String name, List<?> values) {
		super._load(name, values);
	}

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

		public Entry entry(String workName, Work work) {
			// Creates the Entry under the index's node, then sets workName and work as one-element
			// lists.
			Entry newElement = (Entry) graph().concept(Entry.class).createNode(this.name, node()).as(Entry.class);
			newElement.node().set(newElement, "workName", Collections.singletonList(workName));
			newElement.node().set(newElement, "work", Collections.singletonList(work));
			return newElement;
		}
	}

	/**
	 * A single index record; the name is kept separately from the Work reference and is not
	 * derived from it here.
	 */
	public static class Entry extends Layer implements Terminal {

		protected String workName;
		protected Work work;

		public Entry(Node node) {
			super(node);
		}

		public String workName() {
			return this.workName;
		}

		public Work work() {
			return this.work;
		}

		public void workName(String value) {
			this.workName = value;
		}

		public void work(Work value) {
			this.work = value;
		}

		/**
		 * A null work gives an empty list rather than [null], the same as originator in Work.
		 */
		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new java.util.LinkedHashMap<>();
			map.put("workName", new java.util.ArrayList<Object>(Collections.singletonList(this.workName)));
			map.put("work", this.work != null
					? new java.util.ArrayList<Object>(Collections.singletonList(this.work))
					: Collections.emptyList());
			return map;
		}

		public Concept concept() {
			return graph().concept(Entry.class);
		}

		public Britero briteroWrapper() {
			return graph().wrapper(Britero.class);
		}

		protected void _load(String name, List<?> values) {
			super._load(name, values);
			if (name.equalsIgnoreCase("workName")) {
				this.workName = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("work")) {
				// NodeLoader resolves the raw value as a Work, and only its first element is kept.
				this.work = io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Work.class, this).get(0);
			}
		}

		protected void _set(String name, List<?> values) {
			super._set(name, values);
			if (name.equalsIgnoreCase("workName")) {
				this.workName = (String) values.get(0);
			} else if (name.equalsIgnoreCase("work")) {
				// As with originator in Work, the id of the passed layer is reloaded from graph()
				// and viewed as Work; null clears the reference.
				this.work = values.get(0) != null
						? graph().loadNode(((io.mitenix.tara.magritte.Layer) values.get(0)).id()).as(Work.class)
						: null;
			}
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		/**
		 * Holds only a name and defines no factory methods, so it creates no children for an
		 * Entry.
		 */
		public class Create {

			protected final String name;

			public Create(String name) {
				this.name = name;
			}
		}
	}

	public Britero briteroWrapper() {
		return graph().wrapper(Britero.class);
	}
}
