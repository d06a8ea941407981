/*
 * Event saving Parameter values for a credential; the list starts empty, and parameterList()
 * returns the same list object, so additions made through it are kept.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CredentialSave extends Event implements Serializable {

	private String credential;
	private List<Parameter> parameterList = new ArrayList<>();

	public String credential() {
		return credential;
	}

	public List<Parameter> parameterList() {
		return this.parameterList;
	}

	public CredentialSave credential(String credential) {
		this.credential = credential;
		return this;
	}

	public CredentialSave parameterList(List<Parameter> value) {
		this.parameterList = value;
		return this;
	}
}
