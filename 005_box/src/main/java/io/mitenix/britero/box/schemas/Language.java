/*
 * Pairs a language code with a display label; both start as empty strings and are set through
 * chaining setters.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Language implements Serializable {
	private String code = "";
	private String label = "";


	public String code() {
		return this.code;
	}

	public String label() {
		return this.label;
	}

	public Language code(String value) {
		this.code = value;
		return this;
	}

	public Language label(String value) {
		this.label = value;
		return this;
	}
}
