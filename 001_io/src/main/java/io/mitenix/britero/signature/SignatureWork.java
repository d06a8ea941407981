/*
 * Holds the signature-specific data of a work request: an identifier, the source document, the
 * signature text, a computed label, the signed document and a stamp instant. Every common work
 * property (label, description, dates, originator, thread, priority, tags, traces) is passed to
 * the _work layer. Values arrive through _load, which converts raw graph values with the magritte
 * loaders, or through _set, which takes already-typed values. Both first forward the name and
 * values to the superclass and to the _work node, then fill the matching local field. variables()
 * reports the fields back as named lists, and the Create helper adds Trace children under this
 * node.
 */
package io.mitenix.britero.signature;

import io.mitenix.britero.Britero;
import io.mitenix.britero.Work;
import io.mitenix.britero.request.RequestWork;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.InstantLoader;
import io.mitenix.tara.magritte.loaders.ResourceLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.net.URL;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignatureWork extends RequestWork implements Terminal {
	protected String signatureId;
	protected URL document;
	protected java.lang.String signature;
	/**
	 * Stored as an expression rather than a string; signatureLabel() evaluates it on every call.
	 */
	protected Expression<String> signatureLabel;
	protected URL signedDocument;
	protected Instant stampDate;

	public SignatureWork(Node node) {
		super(node);
	}

	public java.lang.String signatureId() {
		return this.signatureId;
	}

	public java.net.URL document() {
		return this.document;
	}

	public java.lang.String signature() {
		return this.signature;
	}

	public java.lang.String signatureLabel() {
		// Calls value() on the stored expression each time and casts the result; if no expression
		// has been loaded or set, the field is null and this call throws NullPointerException.
		return (String) this.signatureLabel.value();
	}

	public java.net.URL signedDocument() {
		return this.signedDocument;
	}

	public java.time.Instant stampDate() {
		return this.stampDate;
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
		// Indexes into the _work tag list; an index outside 0..size-1 throws
		// IndexOutOfBoundsException.
		return (java.lang.String) _work.tags().get(index);
	}

	public void signatureId(java.lang.String value) {
		this.signatureId = value;
	}

	public void document(java.net.URL url, String destiny) {
		// graph().save receives the new source, the destination name, the current document URL and
		// this node; whatever URL it returns becomes the new document value.
		document = graph().save(url, destiny, document, node());
	}

	public void document(java.io.InputStream stream, String destiny) {
		// Same route as the URL variant, but the content comes from a stream.
		document = graph().save(stream, destiny, document, node());
	}

	public void signature(java.lang.String value) {
		this.signature = value;
	}

	public void signatureLabel(Expression<String> value) {
		// The expression is passed through FunctionLoader with this layer before it is stored, the
		// same route _set uses for signatureLabel.
		this.signatureLabel = FunctionLoader.load(value, this, Expression.class);
	}

	public void signedDocument(java.net.URL url, String destiny) {
		signedDocument = graph().save(url, destiny, signedDocument, node());
	}

	public void signedDocument(java.io.InputStream stream, String destiny) {
		signedDocument = graph().save(stream, destiny, signedDocument, node());
	}

	public void stampDate(java.time.Instant value) {
		this.stampDate = value;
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
		// Copying into a LinkedHashSet drops duplicate nodes while keeping first-seen order; for
		// example [a, b, a] becomes [a, b].
		Set<io.mitenix.tara.magritte.Node> components = new LinkedHashSet<>(super.componentList());
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		// Starts from the superclass entries, then adds one entry per local field, each as a
		// mutable one-element list; a null field still yields [null], not an empty list.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables());
		map.put("signatureId", new ArrayList(java.util.Collections.singletonList(signatureId)));
		map.put("document", new ArrayList(java.util.Collections.singletonList(document)));
		map.put("signature", new ArrayList(java.util.Collections.singletonList(signature)));
		map.put("signatureLabel", new ArrayList(java.util.Collections.singletonList(signatureLabel)));
		map.put("signedDocument", new ArrayList(java.util.Collections.singletonList(signedDocument)));
		map.put("stampDate", new ArrayList(java.util.Collections.singletonList(stampDate)));
		return map;
	}

	@Override
	public Concept concept() {
		// Returns the concept for Work, not a concept specific to this class.
		return graph().concept(Work.class);
	}

	protected void _load(String name, List<?> values) {
		// The superclass handles its own names first, then the same name and values are loaded
		// onto the _work layer's node, so shared properties reach the Work layer while local names
		// fall through to the branches below.
		super._load(name, values);
		_work.node().load(_work, name, values);
		// Names match case-insensitively and only the first converted value is kept; a name
		// matching none of these branches changes no local field.
		if(name.equalsIgnoreCase("signatureId")) {
			this.signatureId = StringLoader.load(values, this).get(0);
		} else if(name.equalsIgnoreCase("document")) {
			this.document = ResourceLoader.load(values, this).get(0);
		} else if(name.equalsIgnoreCase("signature")) {
			this.signature = StringLoader.load(values, this).get(0);
		} else if(name.equalsIgnoreCase("signatureLabel")) {
			this.signatureLabel = FunctionLoader.load(values, this, Expression.class).get(0);
		} else if(name.equalsIgnoreCase("signedDocument")) {
			this.signedDocument = ResourceLoader.load(values, this).get(0);
		} else if(name.equalsIgnoreCase("stampDate")) {
			this.stampDate = InstantLoader.load(values, this).get(0);
		}
	}

	protected void _set(String name, List<?> values) {
		// Same order as _load, but the values are already typed, so each branch casts instead of
		// converting; signatureLabel is the exception and still goes through FunctionLoader.
		super._set(name, values);
		_work.node().set(_work, name, values);
		if(name.equalsIgnoreCase("signatureId")) {
			this.signatureId = (java.lang.String) values.get(0);
		} else if(name.equalsIgnoreCase("document")) {
			this.document = (java.net.URL) values.get(0);
		} else if(name.equalsIgnoreCase("signature")) {
			this.signature = (java.lang.String) values.get(0);
		} else if(name.equalsIgnoreCase("signatureLabel")) {
			this.signatureLabel = FunctionLoader.load(values.get(0), this, Expression.class);
		} else if(name.equalsIgnoreCase("signedDocument")) {
			this.signedDocument = (java.net.URL) values.get(0);
		} else if(name.equalsIgnoreCase("stampDate")) {
			this.stampDate = (java.time.Instant) values.get(0);
		}
	}

	public SignatureWork.Create create() {
		// A null name is handed to Create and later to createNode unchanged.
		return new SignatureWork.Create(null);
	}

	public SignatureWork.Create create(String name) {
		return new SignatureWork.Create(name);
	}

	public class Create extends RequestWork.Create {
		public Create(String name) {
			super(name);
		}

		public Work.Trace trace(java.time.Instant createDate, java.lang.String description) {
			// Creates the Trace node as a child of this layer's node, named by this Create
			// instance, then sets createDate and description as one-element lists.
			Work.Trace newElement = graph().concept(Work.Trace.class).createNode(name, SignatureWork.this.node()).as(Work.Trace.class);
			newElement.node().set(newElement, "createDate", java.util.Collections.singletonList(createDate));
			newElement.node().set(newElement, "description", java.util.Collections.singletonList(description));
			return newElement;
		}

	}
	@Override
	public Britero briteroWrapper() {
		// Looks up the Britero wrapper from this layer's graph.
		return this.graph().wrapper(Britero.class);
	}
}
