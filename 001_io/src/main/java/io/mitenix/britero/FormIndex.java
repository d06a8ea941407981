/*
 * FormIndex keeps its FormIndex$Entry child nodes, and each entry pairs a validation code with a
 * Form. Create.entry makes an entry as a child node under this index and sets both of its values.
 * addNode and removeNode keep entryList in step with the child nodes, and componentList adds them
 * to the index's components. The index itself reports no variables.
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

/**
 * Index of the stored forms by validation code; entries are child nodes tracked in entryList.
 */
public class FormIndex extends Layer implements Terminal {
	/**
	 * Holds only child nodes of type FormIndex$Entry, in the order that addNode received them.
	 */
	protected List<Entry> entryList = new ArrayList<>();

	public FormIndex(Node node) {
		super(node);
	}

	public List<Entry> entryList() {
		// A read-only view; entries change only through addNode and removeNode.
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
		// A LinkedHashSet keeps the inherited components first and drops any entry node that is
		// already among them.
		Set<Node> components = new LinkedHashSet<>(super.componentList());
		this.entryList.stream().forEach(c -> components.add(c.node()));
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	public Concept concept() {
		return graph().concept(FormIndex.class);
	}

	@Override
	protected void addNode(Node node) {
		super.addNode(node);
		// The nested type is matched by its name written with a dollar sign. Other child nodes
		// reach Layer only.
		if (node.is("FormIndex$Entry"))
			entryList.add(node.as(Entry.class));
	}

	@Override
	protected void removeNode(Node node) {
		super.removeNode(node);
		if (node.is("FormIndex$Entry"))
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

		public Entry entry(String validationCode, Form form) {
			// The node is created as a child of this index and named by the builder's name, which
			// is null when create() was called without one. Both values are then set through the
			// node, each as a one-element list.
			Entry newElement = graph().concept(Entry.class).createNode(name, node()).as(Entry.class);
			((Layer) newElement).node().set((Layer) newElement, "validationCode", java.util.Collections.singletonList(validationCode));
			((Layer) newElement).node().set((Layer) newElement, "form", java.util.Collections.singletonList(form));
			return newElement;
		}

	}

	/**
	 * Entry pairs one validation code with one Form reference. It holds its own copy of the code,
	 * separate from the form's validationCode field.
	 */
	public static class Entry extends Layer implements Terminal {
		protected String validationCode;
		protected Form form;

		public Entry(Node node) {
			super(node);
		}

		public String validationCode() {
			return validationCode;
		}

		public Form form() {
			return form;
		}

		public void validationCode(String value) {
			validationCode = value;
		}

		public void form(Form value) {
			form = value;
		}

		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("validationCode", new ArrayList<>(java.util.Collections.singletonList(validationCode)));
			// An unset form is written as an empty list, while a null code is still written as a
			// one-element list.
			map.put("form", this.form != null ? new ArrayList<>(java.util.Collections.singletonList(form)) : java.util.Collections.emptyList());
			return map;
		}

		public Concept concept() {
			return graph().concept(Entry.class);
		}

		@Override
		protected void _load(String name, List<?> values) {
			super._load(name, values);
			// Only the first string is kept, and NodeLoader resolves the form reference as a Form.
			if (name.equalsIgnoreCase("validationCode")) this.validationCode = (String) StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("form")) form = (Form) io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Form.class, this).get(0);
		}

		@Override
		protected void _set(String name, List<?> values) {
			super._set(name, values);
			// The code is cast as given. The form is reloaded by its id and viewed as a Form, so
			// any layer of that node is accepted, and a null value clears it.
			if (name.equalsIgnoreCase("validationCode")) validationCode = (String) values.get(0);
			else if (name.equalsIgnoreCase("form"))
				this.form = values.get(0) != null ? graph().loadNode(((Layer) values.get(0)).id()).as(Form.class) : null;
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
