/*
 * Carries one task decision as a serializable record: a timestamp, the document and editor as
 * text, task properties and trace entries. Each field has a no-argument getter and a same-named
 * setter that returns this, so a record is filled by chained calls.
 */
package io.mitenix.britero.schemas;

import io.mitenix.britero.box.schemas.TaskProperties;
import io.mitenix.britero.box.schemas.TaskTrace;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class TaskDecisionRegister implements Serializable{

	private Instant ts;
	/**
	 * Starts empty rather than null, but the setters store any value passed, null included.
	 */
	private String document = "";
	private String editor = "";

	private TaskProperties properties;
	private List<TaskTrace> traceList = new ArrayList<>();

	public Instant ts(){
		return this.ts;
	}

	public String document (){
		return this.document;
	}

	public String editor (){
		return this.editor;

	}

	public TaskProperties properties(){
		return this.properties;
	}

	public List<TaskTrace> traceList (){
		return this.traceList;
	}

	public TaskDecisionRegister ts (Instant ts){
		this.ts = ts;
		return this;
	}

	public TaskDecisionRegister document (String document){
		this.document = document;
		return this;
	}

	public TaskDecisionRegister editor (String editor){
		this.editor = editor;
		return this;
	}

	public TaskDecisionRegister properties(TaskProperties properties){
		this.properties = properties;
		return this;
	}

	public TaskDecisionRegister traceList (List<TaskTrace> traceList){
		this.traceList = traceList;
		return this;
	}
}
