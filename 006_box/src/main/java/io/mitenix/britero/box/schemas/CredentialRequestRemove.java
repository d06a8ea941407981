/*
 * Event identifying the request to remove only by its validation code string; no credential is
 * named.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialRequestRemove extends Event implements Serializable {

	private String validationCode;

	public String validationCode() {
		return validationCode;
	}

	public CredentialRequestRemove validationCode(String validationCode) {
		this.validationCode = validationCode;
		return this;
	}
}
