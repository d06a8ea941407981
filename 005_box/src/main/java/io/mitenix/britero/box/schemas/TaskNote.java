/*
 * A note with a label and a list of Attachment items. The list starts empty, is returned by
 * reference from its getter, and is replaced outright by its setter.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskNote implements Serializable {
	private String label = "";
	private List<Attachment> attachmentList = new ArrayList<>();


	public String label() {
		return this.label;
	}

	public List<Attachment> attachmentList() {
		return this.attachmentList;
	}

	public TaskNote label(String value) {
		this.label = value;
		return this;
	}

	public TaskNote attachmentList(List<Attachment> value) {
		this.attachmentList = value;
		return this;
	}
}
