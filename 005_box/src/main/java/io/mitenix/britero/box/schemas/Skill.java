/*
 * Wraps a single skill name, empty by default, with a chaining setter.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Skill implements Serializable {
	private String name = "";


	public String name() {
		return this.name;
	}

	public Skill name(String value) {
		this.name = value;
		return this;
	}
}
