/*
 * Carries a person's name, full name, email, photo and language as plain strings with no checks;
 * no-argument methods read a field, and same-named one-argument methods set it and return this so
 * calls chain.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Identity implements Serializable {

	private String name;
	private String fullName;
	private String email;
	private String photo;
	private String language;

	public String name() {
		return name;
	}

	public String fullName() {
		return fullName;
	}

	public String email() {
		return email;
	}

	public String photo() {
		return photo;
	}

	public String language() {
		return language;
	}

	public Identity name(String name) {
		this.name = name;
		return this;
	}

	public Identity fullName(String fullName) {
		this.fullName = fullName;
		return this;
	}

	public Identity email(String email) {
		this.email = email;
		return this;
	}

	public Identity photo(String photo) {
		this.photo = photo;
		return this;
	}

	public Identity language(String language) {
		this.language = language;
		return this;
	}
}
