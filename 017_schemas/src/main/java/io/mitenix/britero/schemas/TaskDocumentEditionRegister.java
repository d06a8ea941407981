/*
 * Records one edition of a task document in serializable form: the edited document as a Resource,
 * the editor, task properties and trace entries, stamped with a time. Getters and setters share
 * each field's name, and setters return this so a record can be built in one chained expression.
 */
package io.mitenix.britero.schemas;

import io.mitenix.britero.box.schemas.TaskProperties;
import io.mitenix.britero.box.schemas.TaskTrace;
import io.mitenix.konos.alexandria.schema.Resource;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class TaskDocumentEditionRegister implements Serializable {

	private Instant ts;
	private Resource document;
	private String editor = "";

	private TaskProperties properties;
	private List<TaskTrace> traceList = new ArrayList<>();

	public Instant ts(){
		return this.ts;
	}

	public Resource document(){
		return this.document;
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

	public TaskDocumentEditionRegister ts(Instant ts){
		this.ts = ts;
		return this;
	}

	public TaskDocumentEditionRegister document(Resource document){
		this.document = document;
		return this;
	}

	public TaskDocumentEditionRegister editor(String editor){
		this.editor = editor;
		return this;
	}

	public TaskDocumentEditionRegister properties(TaskProperties properties){
		this.properties = properties;
		return this;
	}

	/**
	 * Keeps the caller's list rather than a copy, so edits made through either reference change
	 * this record.
	 */
	public TaskDocumentEditionRegister traceList(List<TaskTrace> traceList){
		this.traceList = traceList;
		return this;
	}
}
