/*
 * Event for rejecting a business unit, identified by string, carrying a signature and an author;
 * it has the same shape as BusinessUnitApprove.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class BusinessUnitReject extends Event implements Serializable {

	private String businessUnit;
	private String signature;
	private String author;

	public String businessUnit() {
		return businessUnit;
	}

	public String signature() {
		return signature;
	}

	/**
	 * Overrides Event's accessor, so even through an Event reference this reads the subclass
	 * field.
	 */
	public String author() {
		return author;
	}

	public BusinessUnitReject businessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
		return this;
	}

	public BusinessUnitReject signature(String signature) {
		this.signature = signature;
		return this;
	}

	public BusinessUnitReject author(String author) {
		this.author = author;
		return this;
	}
}
