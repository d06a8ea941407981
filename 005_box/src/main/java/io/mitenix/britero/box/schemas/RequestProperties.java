/*
 * Describes a request: label, description, priority, expiry time, whether rejection is allowed, a
 * thread string, attached task notes and a nested RequestPolicy. The policy groups worker groups,
 * capabilities, authorizations and an agent string, the same four fields TaskCoordinatorRegister
 * carries alongside task and ts. Every setter stores its argument and returns this, so an object
 * can be built in one chain.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class RequestProperties implements Serializable {
	private String label = "";
	private String description = "";
	private String priority = "";
	private Instant expirationDate;
	/**
	 * Boxed Boolean defaulting to true, so rejection is allowed unless a caller turns it off;
	 * allowReject(null) stores null, which throws a NullPointerException if it is later unboxed.
	 */
	private Boolean allowReject = true;
	private String thread = "";
	private List<TaskNote> taskNoteList = new ArrayList<>();
	/**
	 * Null until set, unlike the list fields, which start empty, so callers must check
	 * requestPolicy() for null before using it.
	 */
	private RequestPolicy requestPolicy;
	/**
	 * Static nested class, so a policy can be created without an enclosing RequestProperties; its
	 * three lists start empty, and its getters return them directly rather than copies.
	 */
	public static class RequestPolicy implements Serializable {
		private List<String> workerGroups = new ArrayList<>();
		private List<String> capabilities = new ArrayList<>();
		private List<String> authorizations = new ArrayList<>();
		private String agent = "";


		public List<String> workerGroups() {
			return this.workerGroups;
		}

		public List<String> capabilities() {
			return this.capabilities;
		}

		public List<String> authorizations() {
			return this.authorizations;
		}

		public String agent() {
			return this.agent;
		}

		public RequestPolicy workerGroups(List<String> value) {
			this.workerGroups = value;
			return this;
		}

		public RequestPolicy capabilities(List<String> value) {
			this.capabilities = value;
			return this;
		}

		public RequestPolicy authorizations(List<String> value) {
			this.authorizations = value;
			return this;
		}

		public RequestPolicy agent(String value) {
			this.agent = value;
			return this;
		}
	}

	public String label() {
		return this.label;
	}

	public String description() {
		return this.description;
	}

	public String priority() {
		return this.priority;
	}

	public Instant expirationDate() {
		return this.expirationDate;
	}

	public Boolean allowReject() {
		return this.allowReject;
	}

	public String thread() {
		return this.thread;
	}

	public List<TaskNote> taskNoteList() {
		return this.taskNoteList;
	}

	public RequestPolicy requestPolicy() {
		return this.requestPolicy;
	}

	public RequestProperties label(String value) {
		this.label = value;
		return this;
	}

	public RequestProperties description(String value) {
		this.description = value;
		return this;
	}

	public RequestProperties priority(String value) {
		this.priority = value;
		return this;
	}

	public RequestProperties expirationDate(Instant value) {
		this.expirationDate = value;
		return this;
	}

	public RequestProperties allowReject(Boolean value) {
		this.allowReject = value;
		return this;
	}

	public RequestProperties thread(String value) {
		this.thread = value;
		return this;
	}

	public RequestProperties taskNoteList(List<TaskNote> value) {
		this.taskNoteList = value;
		return this;
	}

	public RequestProperties requestPolicy(RequestPolicy value) {
		this.requestPolicy = value;
		return this;
	}
}
