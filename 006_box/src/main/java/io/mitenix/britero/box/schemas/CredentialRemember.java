/*
 * Event carrying an authentication string and a Parameter list for a remember request; the list
 * starts empty, and the getter exposes it directly.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CredentialRemember extends Event implements Serializable {

	private String authentication;
	private List<Parameter> parameterList = new ArrayList<>();

	public String authentication() {
		return authentication;
	}

	public List<Parameter> parameterList() {
		return this.parameterList;
	}

	public CredentialRemember authentication(String authentication) {
		this.authentication = authentication;
		return this;
	}

	/**
	 * Keeps the caller's list, not a copy.
	 */
	public CredentialRemember parameterList(List<Parameter> value) {
		this.parameterList = value;
		return this;
	}
}
