/*
 * Names one team; name starts empty and name(String) returns this for chaining.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Team implements Serializable {

	private String name = "";

	public String name() {
		return this.name;
	}

	public Team name(String name) {
		this.name = name;
		return this;
	}

}
