/*
 * Holds one task edition as a serializable record with a timestamp, the document and editor as
 * text, task properties and trace entries. Every field is read by a no-argument method and written
 * by a same-named one returning this, so setters can be chained.
 */
package io.mitenix.britero.schemas;

import io.mitenix.britero.box.schemas.TaskProperties;
import io.mitenix.britero.box.schemas.TaskTrace;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class TaskEditionRegister implements Serializable {

	private Instant ts;
	private String document = "";
	private String editor = "";

	private TaskProperties properties;
	private List<TaskTrace> traceList = new ArrayList<>();

	public Instant ts(){
		return this.ts;
	}

	/**
	 * Returns the field directly; it stays empty unless document(String) replaced it, possibly
	 * with null.
	 */
	public String document (){
		return document;
	}

	public String editor (){
		return editor;
	}

	public TaskProperties properties(){
		return this.properties;
	}

	public List<TaskTrace> traceList (){
		return this.traceList;
	}

	public TaskEditionRegister ts (Instant ts){
		this.ts = ts;
		return this;
	}

	public TaskEditionRegister document (String document){
		this.document = document;
		return this;
	}

	public TaskEditionRegister editor (String editor){
		this.editor = editor;
		return this;
	}

	public TaskEditionRegister properties(TaskProperties properties){
		this.properties = properties;
		return this;
	}

	public TaskEditionRegister traceList (List<TaskTrace> traceList){
		this.traceList = traceList;
		return this;
	}
}
