/*
 * Describes one chat message: who sent it, its text, its attachments and an Instant timestamp,
 * with setters that return this so calls can be chained.
 */
package io.mitenix.britero.box.schemas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMessage implements Serializable {
	public enum Sender {
		User, Contact
	}

	/**
	 * Unlike the other fields it has no SerializedName, so Gson uses the field name sender as its
	 * key.
	 */
	private Sender sender;
	@SerializedName("content")
	private String content;
	@SerializedName("attachments")
	private List<Attachment> attachments = new ArrayList<>();
	@SerializedName("date")
	private java.time.Instant date;

	public Sender sender() {
		return sender;
	}

	public String content() {
		return content;
	}

	public List<Attachment> attachments() {
		return attachments;
	}

	public java.time.Instant date() {
		return date;
	}

	public ChatMessage sender(Sender sender) {
		this.sender = sender;
		return this;
	}

	public ChatMessage content(String content) {
		this.content = content;
		return this;
	}

	public ChatMessage attachments(List<Attachment> attachments) {
		this.attachments = attachments;
		return this;
	}

	public ChatMessage date(java.time.Instant date) {
		this.date = date;
		return this;
	}

}
