/*
 * Event rejecting a remember request; it has the same fields and behaviour as
 * CredentialRememberApprove and differs only in type.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialRememberReject extends Event implements Serializable {

	private String credential;
	private String validationCode;
	private String author;
	/**
	 * Boxed and defaulting to false; code that reads it into a boolean must expect null if the
	 * setter was given null.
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

	public CredentialRememberReject credential(String credential) {
		this.credential = credential;
		return this;
	}

	public CredentialRememberReject validationCode(String validationCode) {
		this.validationCode = validationCode;
		return this;
	}

	/**
	 * Overrides Event's author methods, so the value lives in this class's field.
	 */
	public CredentialRememberReject author(String author) {
		this.author = author;
		return this;
	}

	public CredentialRememberReject sendNotification(Boolean sendNotification) {
		this.sendNotification = sendNotification;
		return this;
	}
}
