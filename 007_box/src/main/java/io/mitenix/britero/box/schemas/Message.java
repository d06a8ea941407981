/*
 * Records one message with its Instant timestamp ts, the identity that posted it, its channel and
 * its content. Every setter assigns one field and returns this, so a Message can be built in a
 * single chained expression; fields left unset stay null.
 */
package io.mitenix.britero.box.schemas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Message implements Serializable {
	@SerializedName("ts")
	private java.time.Instant ts;
	@SerializedName("identity")
	private String identity;
	@SerializedName("channel")
	private String channel;
	@SerializedName("content")
	private String content;

	public java.time.Instant ts() {
		return ts;
	}

	public String identity() {
		return identity;
	}

	public String channel() {
		return channel;
	}

	public String content() {
		return content;
	}

	public Message ts(java.time.Instant ts) {
		this.ts = ts;
		return this;
	}

	public Message identity(String identity) {
		this.identity = identity;
		return this;
	}

	public Message channel(String channel) {
		this.channel = channel;
		return this;
	}

	public Message content(String content) {
		this.content = content;
		return this;
	}

}
