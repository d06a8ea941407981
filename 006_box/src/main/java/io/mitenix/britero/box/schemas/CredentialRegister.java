/*
 * Event registering a credential: the identity it belongs to, the authentication string, a
 * username and a list of Parameter values. The single-valued fields start null; the list starts
 * empty.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CredentialRegister extends Event implements Serializable {

	private String identity;
	private String authentication;
	private String username;
	private List<Parameter> parameterList = new ArrayList<>();

	public String identity() {
		return identity;
	}

	public String authentication() {
		return authentication;
	}

	public String username() {
		return username;
	}

	/**
	 * Returns the stored list itself, so adding entries here changes the event; no copy is made.
	 */
	public List<Parameter> parameterList() {
		return this.parameterList;
	}

	public CredentialRegister identity(String identity) {
		this.identity = identity;
		return this;
	}

	public CredentialRegister authentication(String authentication) {
		this.authentication = authentication;
		return this;
	}

	public CredentialRegister username(String username) {
		this.username = username;
		return this;
	}

	public CredentialRegister parameterList(List<Parameter> value) {
		this.parameterList = value;
		return this;
	}
}
