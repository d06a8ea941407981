/*
 * Wraps a single wkt string, empty by default, with a chaining setter.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Location implements Serializable {
	private String wkt = "";


	public String wkt() {
		return this.wkt;
	}

	public Location wkt(String value) {
		this.wkt = value;
		return this;
	}
}
