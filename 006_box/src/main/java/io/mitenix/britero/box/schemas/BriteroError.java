/*
 * Error description made of a code, a label and a list of Parameter entries. The list starts
 * empty, the getter returns the live list, and the setter replaces it by reference, so null can be
 * stored.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BriteroError implements Serializable {
	private String code;
	private String label;
	private List<Parameter> parameterList = new ArrayList<>();

	public String code() {
		return code;
	}

	public String label() {
		return label;
	}

	public List<Parameter> parameterList() {
		return parameterList;
	}

	public BriteroError code(String code) {
		this.code = code;
		return this;
	}

	public BriteroError label(String label) {
		this.label = label;
		return this;
	}

	public BriteroError parameterList(List<Parameter> parameterList) {
		this.parameterList = parameterList;
		return this;
	}
}
