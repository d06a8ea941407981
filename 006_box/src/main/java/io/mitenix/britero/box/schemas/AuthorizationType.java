/*
 * Groups a label with a list of Instance objects; the list starts empty, and its getter returns
 * the stored list itself, so callers' edits change it.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthorizationType implements Serializable {

	private String label;
	private List<Instance> instanceList = new ArrayList<>();

	public String label() {
		return label;
	}

	public List<Instance> instanceList() {
		return this.instanceList;
	}

	public AuthorizationType label(String label) {
		this.label = label;
		return this;
	}

	public AuthorizationType instanceList(List<Instance> value) {
		this.instanceList = value;
		return this;
	}
}
