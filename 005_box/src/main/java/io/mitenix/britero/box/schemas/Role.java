/*
 * Wraps a single role name, empty by default, set through a chaining setter.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Role implements Serializable {
	private String name = "";


	public String name() {
		return this.name;
	}

	public Role name(String value) {
		this.name = value;
		return this;
	}
}
