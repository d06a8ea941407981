/*
 * Holds a user's profile strings and a list of role names, all empty by default. One-argument
 * methods set a field and return this, and no-argument ones read it.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {

	private String name = "";

	private String title = "";

	private String image = "";

	private String email = "";

	private String language = "";

	/**
	 * The setter keeps the passed list itself and the getter hands back that same list, so edits
	 * by a caller change this object.
	 */
	private List<String> roleList = new ArrayList<>();

	public String name() {
		return this.name;
	}

	public String title() {
		return this.title;
	}

	public String image() {
		return this.image;
	}

	public String email() {
		return this.email;
	}

	public String language() {
		return this.language;
	}

	public List<String> roleList() {
		return this.roleList;
	}

	public UserInfo name(String name) {
		this.name = name;
		return this;
	}

	public UserInfo title(String title) {
		this.title = title;
		return this;
	}

	public UserInfo image(String image) {
		this.image = image;
		return this;
	}

	public UserInfo email(String email) {
		this.email = email;
		return this;
	}

	public UserInfo language(String language) {
		this.language = language;
		return this;
	}

	public UserInfo roleList(List<String> roleList) {
		this.roleList = roleList;
		return this;
	}

}
