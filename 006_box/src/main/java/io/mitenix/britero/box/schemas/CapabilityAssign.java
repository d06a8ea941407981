/*
 * Event assigning a capability to a business unit, both named by string, with the author who did
 * it; the setters chain by returning this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CapabilityAssign extends Event implements Serializable {

	private String capability;
	private String businessUnit;
	private String author;

	public String capability() {
		return capability;
	}

	public String businessUnit() {
		return businessUnit;
	}

	public String author() {
		return author;
	}

	public CapabilityAssign capability(String capability) {
		this.capability = capability;
		return this;
	}

	public CapabilityAssign businessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
		return this;
	}

	/**
	 * Returns CapabilityAssign rather than Event, so author can sit anywhere in a setter chain.
	 */
	public CapabilityAssign author(String author) {
		this.author = author;
		return this;
	}
}
