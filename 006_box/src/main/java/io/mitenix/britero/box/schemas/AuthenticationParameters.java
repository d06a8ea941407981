/*
 * Groups an authentication name and a business unit with a list of Parameter entries, each set
 * through a chaining setter.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationParameters implements Serializable {
	private String authentication;
	private String businessUnit;
	/**
	 * Starts as an empty list, and the getter returns this same list. parameterList(...) stores
	 * the caller's list itself rather than a copy, so later changes to that list show through.
	 */
	private List<Parameter> parameterList = new ArrayList<>();

	public String authentication() {
		return authentication;
	}

	public String businessUnit() {
		return businessUnit;
	}

	public List<Parameter> parameterList() {
		return parameterList;
	}

	public AuthenticationParameters authentication(String authentication) {
		this.authentication = authentication;
		return this;
	}

	public AuthenticationParameters businessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
		return this;
	}

	public AuthenticationParameters parameterList(List<Parameter> parameterList) {
		this.parameterList = parameterList;
		return this;
	}
}
