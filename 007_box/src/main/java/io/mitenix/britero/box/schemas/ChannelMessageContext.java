/*
 * Carries the team, channel and message text of a channel post under the JSON keys team, channel
 * and message. Setters return this for chaining, and the accessor sends an instance as the
 * messageContext part.
 */
package io.mitenix.britero.box.schemas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelMessageContext implements Serializable {
	@SerializedName("team")
	private String team;
	@SerializedName("channel")
	private String channel;
	@SerializedName("message")
	private String message;

	public String team() {
		return team;
	}

	public String channel() {
		return channel;
	}

	public String message() {
		return message;
	}

	public ChannelMessageContext team(String team) {
		this.team = team;
		return this;
	}

	public ChannelMessageContext channel(String channel) {
		this.channel = channel;
		return this;
	}

	public ChannelMessageContext message(String message) {
		this.message = message;
		return this;
	}

}
