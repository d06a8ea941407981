/*
 * Pairs a hash and a certificate string with the Task they belong to; the strings default to
 * empty, while task stays null until set. Setters chain by returning this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class SignatureInfo implements Serializable {
	private String hash = "";
	private String certificate = "";
	private Task task;


	public String hash() {
		return this.hash;
	}

	public String certificate() {
		return this.certificate;
	}

	public Task task() {
		return this.task;
	}

	public SignatureInfo hash(String value) {
		this.hash = value;
		return this;
	}

	public SignatureInfo certificate(String value) {
		this.certificate = value;
		return this;
	}

	public SignatureInfo task(Task value) {
		this.task = value;
		return this;
	}
}
