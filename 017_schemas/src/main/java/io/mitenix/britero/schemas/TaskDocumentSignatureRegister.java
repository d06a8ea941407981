/*
 * Records a signed task document in serializable form: the document and its signature as separate
 * Resources, the editor, task properties and trace entries, with a timestamp. Each field pairs a
 * no-argument getter with a same-named setter returning this, so assignments can be chained in any
 * order.
 */
package io.mitenix.britero.schemas;

import io.mitenix.britero.box.schemas.TaskProperties;
import io.mitenix.britero.box.schemas.TaskTrace;
import io.mitenix.konos.alexandria.schema.Resource;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class TaskDocumentSignatureRegister implements Serializable {

	private Instant ts;
	private Resource document;
	/**
	 * Stays null until signature(Resource) is called; nothing ties it to document, so each must be
	 * set on its own.
	 */
	private Resource signature;
	private String editor = "";

	private TaskProperties properties;
	/**
	 * Each instance gets its own empty list, so traceList() returns null only if null is set.
	 */
	private List<TaskTrace> traceList = new ArrayList<>();

	public Instant ts(){
		return this.ts;
	}

	public Resource document(){
		return this.document;
	}

	public Resource signature(){
		return this.signature;
	}

	public String editor(){
		return this.editor;
	}

	public TaskProperties properties(){
		return this.properties;
	}

	public List<TaskTrace> traceList(){
		return this.traceList;
	}

	public TaskDocumentSignatureRegister ts(Instant ts){
		this.ts = ts;
		return this;
	}

	public TaskDocumentSignatureRegister document(Resource document){
		this.document = document;
		return this;
	}

	public TaskDocumentSignatureRegister signature(Resource signature){
		this.signature = signature;
		return this;
	}

	public TaskDocumentSignatureRegister editor(String editor){
		this.editor = editor;
		return this;
	}

	public TaskDocumentSignatureRegister properties(TaskProperties properties){
		this.properties = properties;
		return this;
	}

	public TaskDocumentSignatureRegister traceList(List<TaskTrace> traceList){
		this.traceList = traceList;
		return this;
	}
}
