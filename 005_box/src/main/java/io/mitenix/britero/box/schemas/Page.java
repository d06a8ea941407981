/*
 * Holds a page's name, label and content text, each defaulting to an empty string; every setter
 * returns this so calls can be chained.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Page implements Serializable {
	private String name = "";
	private String label = "";
	private String content = "";


	public String name() {
		return this.name;
	}

	public String label() {
		return this.label;
	}

	public String content() {
		return this.content;
	}

	public Page name(String value) {
		this.name = value;
		return this;
	}

	public Page label(String value) {
		this.label = value;
		return this;
	}

	public Page content(String value) {
		this.content = value;
		return this;
	}
}
