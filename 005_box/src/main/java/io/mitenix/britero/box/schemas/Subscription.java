/*
 * Names a subscription and flags whether it is enabled; enabled is a boxed Boolean that defaults
 * to true and may be set to null.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Subscription implements Serializable {
	private String name = "";
	private Boolean enabled = true;


	public String name() {
		return this.name;
	}

	public Boolean enabled() {
		return this.enabled;
	}

	public Subscription name(String value) {
		this.name = value;
		return this;
	}

	public Subscription enabled(Boolean value) {
		this.enabled = value;
		return this;
	}
}
