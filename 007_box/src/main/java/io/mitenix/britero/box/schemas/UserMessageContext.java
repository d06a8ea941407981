/*
 * Names a target user and the message text for a direct message, and the accessor sends an
 * instance as the messageContext part. Setters return this for chaining.
 */
package io.mitenix.britero.box.schemas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMessageContext implements Serializable {
	@SerializedName("user")
	private String user;
	@SerializedName("message")
	private String message;

	public String user() {
		return user;
	}

	public String message() {
		return message;
	}

	public UserMessageContext user(String user) {
		this.user = user;
		return this;
	}

	public UserMessageContext message(String message) {
		this.message = message;
		return this;
	}

}
