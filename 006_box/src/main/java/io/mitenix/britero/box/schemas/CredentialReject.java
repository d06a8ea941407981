/*
 * Event rejecting a credential, matching CredentialApprove field for field: credential, validation
 * code, author and a notify flag.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialReject extends Event implements Serializable {

	private String credential;
	private String validationCode;
	private String author;
	/**
	 * False unless set; a null passed to the setter is stored and returned as null.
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

	public CredentialReject credential(String credential) {
		this.credential = credential;
		return this;
	}

	public CredentialReject validationCode(String validationCode) {
		this.validationCode = validationCode;
		return this;
	}

	/**
	 * Overrides Event's author setter, so chaining keeps the CredentialReject type.
	 */
	public CredentialReject author(String author) {
		this.author = author;
		return this;
	}

	public CredentialReject sendNotification(Boolean sendNotification) {
		this.sendNotification = sendNotification;
		return this;
	}
}
