/*
 * Event approving a remember request for a credential. It holds the credential, a validation code,
 * the author and a notify flag, each set by a chained call.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialRememberApprove extends Event implements Serializable {

	private String credential;
	private String validationCode;
	private String author;
	/**
	 * Starts as false, so an approval built without calling sendNotification reads as false;
	 * passing null replaces that with null.
	 */
	private Boolean sendNotification = false;

	public String credential() {
		return credential;
	}

	public String validationCode() {
		return validationCode;
	}

	public String author() {
		return author;
	}

	public Boolean sendNotification() {
		return sendNotification;
	}

	public CredentialRememberApprove credential(String credential) {
		this.credential = credential;
		return this;
	}

	public CredentialRememberApprove validationCode(String validationCode) {
		this.validationCode = validationCode;
		return this;
	}

	public CredentialRememberApprove author(String author) {
		this.author = author;
		return this;
	}

	public CredentialRememberApprove sendNotification(Boolean sendNotification) {
		this.sendNotification = sendNotification;
		return this;
	}
}
