// Stand-in for io.mitenix.alexandria.ui.services.push.User (Alexandria UI): the user logged in a session.
package io.mitenix.alexandria.ui.services.push;

public class User {
	private final String username;
	private final String fullName;
	private final String language;

	public User(String username, String fullName, String language) {
		this.username = username;
		this.fullName = fullName;
		this.language = language;
	}

	public String username() {
		return username;
	}

	public String fullName() {
		return fullName;
	}

	public String language() {
		return language;
	}
}
