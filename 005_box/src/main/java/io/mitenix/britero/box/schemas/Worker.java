/*
 * Names one worker; name starts empty and name(String) returns this for chaining.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Worker implements Serializable {

	private String name = "";

	public String name() {
		return this.name;
	}

	public Worker name(String name) {
		this.name = name;
		return this;
	}

}
