/*
 * Event naming a business unit by string, with a signature and an author, for an approval; chained
 * setters fill it.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class BusinessUnitApprove extends Event implements Serializable {

	private String businessUnit;
	private String signature;
	private String author;

	public String businessUnit() {
		return businessUnit;
	}

	public String signature() {
		return signature;
	}

	public String author() {
		return author;
	}

	public BusinessUnitApprove businessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
		return this;
	}

	public BusinessUnitApprove signature(String signature) {
		this.signature = signature;
		return this;
	}

	/**
	 * Overrides Event.author(String) with a narrower return type, so it sets this class's field
	 * and chaining keeps the subclass type.
	 */
	public BusinessUnitApprove author(String author) {
		this.author = author;
		return this;
	}
}
