/*
 * Event releasing a capability from a business unit, both given as strings, with its author; the
 * setters chain.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CapabilityRelease extends Event implements Serializable {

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

	public CapabilityRelease capability(String capability) {
		this.capability = capability;
		return this;
	}

	public CapabilityRelease businessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
		return this;
	}

	/**
	 * Overrides Event's author setter, so the value lands in this class's field, not in Event's.
	 */
	public CapabilityRelease author(String author) {
		this.author = author;
		return this;
	}
}
