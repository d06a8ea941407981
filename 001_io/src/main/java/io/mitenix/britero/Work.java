/*
 * Models a work item as a graph layer: scalar attributes plus child Trace nodes, each of which can
 * hold Attachment children. Attributes arrive in two ways: _load converts raw values through the
 * library loaders, and _set takes values that are already typed. The trace and attachment lists
 * are never set directly; they follow child nodes as addNode and removeNode report them, and
 * componentList merges them into the base component list. Status facets such as started,
 * completed, cancelled, pended, allocated and signature are attached through addFacet, with their
 * fields written through the new facet's node. The Create helpers build Trace and Attachment nodes
 * under the current node.
 */
package io.mitenix.britero;

import io.mitenix.britero.allocated.AllocatedWork;
import io.mitenix.britero.assignment.AssignmentWork;
import io.mitenix.britero.cancelled.CancelledWork;
import io.mitenix.britero.completed.CompletedWork;
import io.mitenix.britero.edition.EditionWork;
import io.mitenix.britero.offered.OfferedWork;
import io.mitenix.britero.pended.PendedWork;
import io.mitenix.britero.request.RequestWork;
import io.mitenix.britero.signature.SignatureWork;
import io.mitenix.britero.started.StartedWork;
import io.mitenix.britero.state.StateWork;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.net.URL;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Work extends Layer implements Terminal {

	/**
	 * Filled from loaded data through WordLoader with this enum class, and in _set by a direct
	 * cast of the supplied value.
	 */
	public enum Priority {
		
		high, normal, low
	}

	protected String label;
	protected String description;
	protected String inputDialog;
	protected Instant createDate;
	protected Agent originator;
	protected String thread;
	protected Priority priority;
	/**
	 * Starts empty, and _load and _set replace it with a new list, so a list obtained earlier from
	 * tags() stops tracking this field after either call.
	 */
	protected List<String> tags = new ArrayList<>();
	/**
	 * Written only by addNode and removeNode, never by _load or _set, so it mirrors the Trace
	 * children that the node reports.
	 */
	protected List<Trace> traceList = new ArrayList<>();

	public Work(Node node) {
		super(node);
	}

	public String label() {
		return this.label;
	}

	public String description() {
		return this.description;
	}

	public String inputDialog() {
		return this.inputDialog;
	}

	public Instant createDate() {
		return this.createDate;
	}

	public Agent originator() {
		return this.originator;
	}

	public String thread() {
		return this.thread;
	}

	public Priority priority() {
		return this.priority;
	}

	/**
	 * Returns the field itself, not a read-only view as traceList() does, so a caller's edits
	 * change what variables() reports under "tags".
	 */
	public List<String> tags() {
		return this.tags;
	}

	public String tags(int index) {
		return this.tags.get(index);
	}

	/**
	 * Builds a new list on each call, keeping the original order of the matching tags.
	 */
	public List<String> tags(java.util.function.Predicate<String> predicate) {
		return tags().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	public void label(String value) {
		this.label = value;
	}

	public void description(String value) {
		this.description = value;
	}

	public void inputDialog(String value) {
		this.inputDialog = value;
	}

	public void createDate(Instant value) {
		this.createDate = value;
	}

	public void originator(Agent value) {
		this.originator = value;
	}

	public void thread(String value) {
		this.thread = value;
	}

	public void priority(Priority value) {
		this.priority = value;
	}

	/**
	 * An unmodifiable view of the live list, so it reflects traces that addNode or removeNode
	 * handle later.
	 */
	public List<Trace> traceList() {
		return Collections.unmodifiableList(this.traceList);
	}

	public Trace trace(int index) {
		return this.traceList.get(index);
	}

	public List<Trace> traceList(java.util.function.Predicate<Trace> predicate) {
		return traceList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	/**
	 * A missing AssignmentWork facet is added here rather than returned as null, so this call can
	 * change the node; isAssignment() can tell a read from a creation.
	 */
	public AssignmentWork asAssignment() {
		Layer as = as(AssignmentWork.class);
		return as != null ? (AssignmentWork) as : (AssignmentWork) this.addFacet(AssignmentWork.class);
	}

	public boolean isAssignment() {
		return is(AssignmentWork.class);
	}

	/**
	 * Returns the result of as() cast directly, which is null when the facet is absent.
	 */
	public StartedWork asStarted() {
		return (StartedWork) as(StartedWork.class);
	}

	/**
	 * Adds the facet, then writes each field as a one-element list through the facet's node, the
	 * same list form that _set reads index 0 from in this class.
	 */
	public StartedWork asStarted(Instant startedInstant, Agent startedBy) {
		StartedWork newElement = (StartedWork) addFacet(StartedWork.class);
		newElement.node().set(newElement, "startedInstant", Collections.singletonList(startedInstant));
		newElement.node().set(newElement, "startedBy", Collections.singletonList(startedBy));
		return newElement;
	}

	public boolean isStarted() {
		return is(StartedWork.class);
	}

	public void removeStarted() {
		removeFacet(StartedWork.class);
	}

	/**
	 * Returns null when the facet is absent and never adds one, unlike asAssignment, asOffered and
	 * asEdition.
	 */
	public StateWork asState() {
		Layer as = as(StateWork.class);
		return as != null ? (StateWork) as : null;
	}

	public boolean isState() {
		return is(StateWork.class);
	}

	public SignatureWork asSignature() {
		return (SignatureWork) as(SignatureWork.class);
	}

	/**
	 * Follows the same add-then-set pattern as asStarted, storing the id and document URL as
	 * one-element lists.
	 */
	public SignatureWork asSignature(String signatureId, URL document) {
		SignatureWork newElement = (SignatureWork) addFacet(SignatureWork.class);
		newElement.node().set(newElement, "signatureId", Collections.singletonList(signatureId));
		newElement.node().set(newElement, "document", Collections.singletonList(document));
		return newElement;
	}

	public boolean isSignature() {
		return is(SignatureWork.class);
	}

	public void removeSignature() {
		removeFacet(SignatureWork.class);
	}

	public RequestWork asRequest() {
		Layer as = as(RequestWork.class);
		return as != null ? (RequestWork) as : null;
	}

	public boolean isRequest() {
		return is(RequestWork.class);
	}

	public CompletedWork asCompleted() {
		return (CompletedWork) as(CompletedWork.class);
	}

	public CompletedWork asCompleted(Instant completedInstant, Agent completedBy) {
		CompletedWork newElement = (CompletedWork) addFacet(CompletedWork.class);
		newElement.node().set(newElement, "completedInstant", Collections.singletonList(completedInstant));
		newElement.node().set(newElement, "completedBy", Collections.singletonList(completedBy));
		return newElement;
	}

	public boolean isCompleted() {
		return is(CompletedWork.class);
	}

	public void removeCompleted() {
		removeFacet(CompletedWork.class);
	}

	public CancelledWork asCancelled() {
		return (CancelledWork) as(CancelledWork.class);
	}

	public CancelledWork asCancelled(Instant cancelledInstant, Agent cancelledBy) {
		CancelledWork newElement = (CancelledWork) addFacet(CancelledWork.class);
		newElement.node().set(newElement, "cancelledInstant", Collections.singletonList(cancelledInstant));
		newElement.node().set(newElement, "cancelledBy", Collections.singletonList(cancelledBy));
		return newElement;
	}

	public boolean isCancelled() {
		return is(CancelledWork.class);
	}

	public void removeCancelled() {
		removeFacet(CancelledWork.class);
	}

	/**
	 * Like asAssignment, this adds the OfferedWork facet when as() finds none.
	 */
	public OfferedWork asOffered() {
		Layer as = as(OfferedWork.class);
		return as != null ? (OfferedWork) as : (OfferedWork) this.addFacet(OfferedWork.class);
	}

	public boolean isOffered() {
		return is(OfferedWork.class);
	}

	public PendedWork asPended() {
		return (PendedWork) as(PendedWork.class);
	}

	public PendedWork asPended(Instant pendedInstant, Agent pendedBy) {
		PendedWork newElement = (PendedWork) addFacet(PendedWork.class);
		newElement.node().set(newElement, "pendedInstant", Collections.singletonList(pendedInstant));
		newElement.node().set(newElement, "pendedBy", Collections.singletonList(pendedBy));
		return newElement;
	}

	public boolean isPended() {
		return is(PendedWork.class);
	}

	public void removePended() {
		removeFacet(PendedWork.class);
	}

	public AllocatedWork asAllocated() {
		return (AllocatedWork) as(AllocatedWork.class);
	}

	public AllocatedWork asAllocated(Instant allocatedInstant, Agent allocatedTo) {
		AllocatedWork newElement = (AllocatedWork) addFacet(AllocatedWork.class);
		newElement.node().set(newElement, "allocatedInstant", Collections.singletonList(allocatedInstant));
		newElement.node().set(newElement, "allocatedTo", Collections.singletonList(allocatedTo));
		return newElement;
	}

	public boolean isAllocated() {
		return is(AllocatedWork.class);
	}

	public void removeAllocated() {
		removeFacet(AllocatedWork.class);
	}

	/**
	 * Like asAssignment, this adds the EditionWork facet when as() finds none.
	 */
	public EditionWork asEdition() {
		Layer as = as(EditionWork.class);
		return as != null ? (EditionWork) as : (EditionWork) this.addFacet(EditionWork.class);
	}

	public boolean isEdition() {
		return is(EditionWork.class);
	}

	/**
	 * A LinkedHashSet drops trace nodes that super already listed and keeps first-seen order; for
	 * example, super [A, T1] plus traces [T1, T2] gives [A, T1, T2].
	 */
	@Override
	public List<Node> componentList() {
		java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList());
		this.traceList.stream().forEach(c -> components.add(c.node()));
		return new java.util.ArrayList<>(components);
	}

	/**
	 * Each scalar goes into a fresh mutable one-element list, so a null label yields [null];
	 * originator alone yields an empty list when null. Tags are put in as the live field list, not
	 * a copy.
	 */
	public Map<String, List<?>> variables() {
		Map<String, List<?>> map = new java.util.LinkedHashMap<>();
		map.put("label", new java.util.ArrayList<Object>(Collections.singletonList(this.label)));
		map.put("description", new java.util.ArrayList<Object>(Collections.singletonList(this.description)));
		map.put("inputDialog", new java.util.ArrayList<Object>(Collections.singletonList(this.inputDialog)));
		map.put("createDate", new java.util.ArrayList<Object>(Collections.singletonList(this.createDate)));
		map.put("originator", this.originator != null
				? new java.util.ArrayList<Object>(Collections.singletonList(this.originator))
				: Collections.emptyList());
		map.put("thread", new java.util.ArrayList<Object>(Collections.singletonList(this.thread)));
		map.put("priority", new java.util.ArrayList<Object>(Collections.singletonList(this.priority)));
		map.put("tags", this.tags);
		return map;
	}

	public Concept concept() {
		return graph().concept(Work.class);
	}

	/**
	 * Only nodes that match "Work$Trace" join traceList; every node still goes to super first.
	 */
	protected void addNode(Node node) {
		super.addNode(node);
		if (node.is("Work$Trace"))
			this.traceList.add(node.as(Trace.class));
	}

	protected void removeNode(Node node) {
		super.removeNode(node);
		if (node.is("Work$Trace"))
			this.traceList.remove(node.as(Trace.class));
	}

	/**
	 * Names match case-insensitively after super has seen them. Single-valued attributes keep only
	 * element 0 of the loader's result, tags keep the whole list, and unknown names reach only
	 * super.
	 */
	protected void _load(String name, List<?> values) {
		super._load(name, values);
		if (name.equalsIgnoreCase("label")) {
			this.label = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("description")) {
			this.description = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("inputDialog")) {
			this.inputDialog = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("createDate")) {
			this.createDate = io.mitenix.tara.magritte.loaders.InstantLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("originator")) {
			this.originator = io.mitenix.tara.magritte.loaders.NodeLoader.load(values, Agent.class, this).get(0);
		} else if (name.equalsIgnoreCase("thread")) {
			this.thread = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("priority")) {
			this.priority = io.mitenix.tara.magritte.loaders.WordLoader
					.load(values, io.mitenix.britero.Work.Priority.class, this).get(0);
		} else if (name.equalsIgnoreCase("tags")) {
			this.tags = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this);
		}
	}

	/**
	 * Unlike _load, the values here are already typed and are only cast; a wrong type surfaces as
	 * a ClassCastException.
	 */
	protected void _set(String name, List<?> values) {
		super._set(name, values);
		if (name.equalsIgnoreCase("label")) {
			this.label = (String) values.get(0);
		} else if (name.equalsIgnoreCase("description")) {
			this.description = (String) values.get(0);
		} else if (name.equalsIgnoreCase("inputDialog")) {
			this.inputDialog = (String) values.get(0);
		} else if (name.equalsIgnoreCase("createDate")) {
			this.createDate = (Instant) values.get(0);
		} else if (name.equalsIgnoreCase("originator")) {
			// The passed layer is not stored as given: its id is used to load the node from
			// graph(), and that node's Agent view is kept. A null first value clears the
			// originator.
			this.originator = values.get(0) != null
					? graph().loadNode(((io.mitenix.tara.magritte.Layer) values.get(0)).id()).as(Agent.class)
					: null;
		} else if (name.equalsIgnoreCase("thread")) {
			this.thread = (String) values.get(0);
		} else if (name.equalsIgnoreCase("priority")) {
			this.priority = (io.mitenix.britero.Work.Priority) values.get(0);
		} else if (name.equalsIgnoreCase("tags")) {
			// Copies the values into a new ArrayList, so later changes to the caller's list do not
			// reach this field.
			this.tags = new java.util.ArrayList<>((java.util.Collection<String>) values);
		}
	}

	public Create create() {
		// Passes a null name through to createNode.
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * An inner class, so node() refers to the enclosing Work's node, and that node becomes the
	 * parent of each Trace it creates.
	 */
	public class Create {

		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		public Trace trace(Instant createDate, String description) {
			// Creates the Trace node under this work's node, then sets both fields through the
			// node as one-element lists, as the facet methods do.
			Trace newElement = (Trace) graph().concept(Trace.class).createNode(this.name, node()).as(Trace.class);
			newElement.node().set(newElement, "createDate", Collections.singletonList(createDate));
			newElement.node().set(newElement, "description", Collections.singletonList(description));
			return newElement;
		}
	}

	/**
	 * A child record of a Work with a date and a description, holding Attachment children that are
	 * tracked the same way Work tracks traces.
	 */
	public static class Trace extends Layer implements Terminal {

		protected Instant createDate;
		protected String description;
		protected List<Attachment> attachmentList = new ArrayList<>();

		public Trace(Node node) {
			super(node);
		}

		public Instant createDate() {
			return this.createDate;
		}

		public String description() {
			return this.description;
		}

		public void createDate(Instant value) {
			this.createDate = value;
		}

		public void description(String value) {
			this.description = value;
		}

		public List<Attachment> attachmentList() {
			return Collections.unmodifiableList(this.attachmentList);
		}

		public Attachment attachment(int index) {
			return this.attachmentList.get(index);
		}

		public List<Attachment> attachmentList(java.util.function.Predicate<Attachment> predicate) {
			return attachmentList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
		}

		@Override
		public List<Node> componentList() {
			java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList());
			this.attachmentList.stream().forEach(c -> components.add(c.node()));
			return new java.util.ArrayList<>(components);
		}

		/**
		 * Reports only the two scalars; attachments appear through componentList instead.
		 */
		public Map<String, List<?>> variables() {
			Map<String, List<?>> map = new java.util.LinkedHashMap<>();
			map.put("createDate", new java.util.ArrayList<Object>(Collections.singletonList(this.createDate)));
			map.put("description", new java.util.ArrayList<Object>(Collections.singletonList(this.description)));
			return map;
		}

		public Concept concept() {
			return graph().concept(Trace.class);
		}

		public Britero briteroWrapper() {
			return graph().wrapper(Britero.class);
		}

		/**
		 * Matches "Attachment" with no outer-class prefix, unlike the "Work$Trace" check in Work.
		 */
		protected void addNode(Node node) {
			super.addNode(node);
			if (node.is("Attachment"))
				this.attachmentList.add(node.as(Attachment.class));
		}

		protected void removeNode(Node node) {
			super.removeNode(node);
			if (node.is("Attachment"))
				this.attachmentList.remove(node.as(Attachment.class));
		}

		/**
		 * Keeps element 0 of each loader result; other names go only to super.
		 */
		protected void _load(String name, List<?> values) {
			super._load(name, values);
			if (name.equalsIgnoreCase("createDate")) {
				this.createDate = io.mitenix.tara.magritte.loaders.InstantLoader.load(values, this).get(0);
			} else if (name.equalsIgnoreCase("description")) {
				this.description = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
			}
		}

		/**
		 * Casts the values as given, with no loader step.
		 */
		protected void _set(String name, List<?> values) {
			super._set(name, values);
			if (name.equalsIgnoreCase("createDate")) {
				this.createDate = (Instant) values.get(0);
			} else if (name.equalsIgnoreCase("description")) {
				this.description = (String) values.get(0);
			}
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

			/**
			 * Uses this Trace's node as the parent, then sets label and file as one-element lists.
			 */
			public Attachment attachment(String label, String file) {
				Attachment newElement = (Attachment) graph().concept(Attachment.class).createNode(this.name, node())
						.as(Attachment.class);
				newElement.node().set(newElement, "label", Collections.singletonList(label));
				newElement.node().set(newElement, "file", Collections.singletonList(file));
				return newElement;
			}
		}
	}

	public Britero briteroWrapper() {
		return graph().wrapper(Britero.class);
	}
}
