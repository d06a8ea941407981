/*
 * Event for a login attempt: an authentication string plus a list of Parameter entries.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CredentialLogin extends Event implements Serializable {

	private String authentication;
	private List<Parameter> parameterList = new ArrayList<>();

	public String authentication() {
		return authentication;
	}

	public List<Parameter> parameterList() {
		return this.parameterList;
	}

	public CredentialLogin authentication(String authentication) {
		this.authentication = authentication;
		return this;
	}

	/**
	 * Replaces the list reference outright; parameterList() then returns this exact object, and a
	 * null is kept as null.
	 */
	public CredentialLogin parameterList(List<Parameter> value) {
		this.parameterList = value;
		return this;
	}
}
