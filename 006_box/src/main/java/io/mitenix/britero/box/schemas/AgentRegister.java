/*
 * Event carrying the identity and business unit of an agent being registered. Each setter stores
 * its value and returns this for chaining.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class AgentRegister extends Event implements Serializable {
	private String identity;
	private String businessUnit;

	public String identity() {
		return identity;
	}

	public String businessUnit() {
		return businessUnit;
	}

	public AgentRegister identity(String identity) {
		this.identity = identity;
		return this;
	}

	public AgentRegister businessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
		return this;
	}
}
