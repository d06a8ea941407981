/*
 * Holds a user profile: username, full name, email, photo and language as strings, plus a list of
 * Subscription entries. Unlike IdentitySave, the photo here is a plain string, not a Resource.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Profile implements Serializable {
	private String username = "";
	private String fullName = "";
	private String email = "";
	private String photo = "";
	private String language = "";
	/**
	 * Starts as an empty ArrayList. The getter hands back this same list, so adding to it changes
	 * the profile, and the setter replaces it with the caller's list, which may be null.
	 */
	private List<Subscription> subscriptionList = new ArrayList<>();


	public String username() {
		return this.username;
	}

	public String fullName() {
		return this.fullName;
	}

	public String email() {
		return this.email;
	}

	public String photo() {
		return this.photo;
	}

	public String language() {
		return this.language;
	}

	public List<Subscription> subscriptionList() {
		return this.subscriptionList;
	}

	public Profile username(String value) {
		this.username = value;
		return this;
	}

	public Profile fullName(String value) {
		this.fullName = value;
		return this;
	}

	public Profile email(String value) {
		this.email = value;
		return this;
	}

	public Profile photo(String value) {
		this.photo = value;
		return this;
	}

	public Profile language(String value) {
		this.language = value;
		return this;
	}

	public Profile subscriptionList(List<Subscription> value) {
		this.subscriptionList = value;
		return this;
	}
}
