/*
 * Event approving a credential, carrying the credential string, a validation code, the author and
 * whether to notify; every setter returns this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialApprove extends Event implements Serializable {

	private String credential;
	private String validationCode;
	private String author;
	/**
	 * Defaults to false. The setter accepts a Boolean, so passing null makes the getter return
	 * null, and unboxing that to boolean would throw.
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

	public CredentialApprove credential(String credential) {
		this.credential = credential;
		return this;
	}

	public CredentialApprove validationCode(String validationCode) {
		this.validationCode = validationCode;
		return this;
	}

	public CredentialApprove author(String author) {
		this.author = author;
		return this;
	}

	public CredentialApprove sendNotification(Boolean sendNotification) {
		this.sendNotification = sendNotification;
		return this;
	}
}
