package io.mitenix.britero.identityeditor;

import io.mitenix.britero.shared.Team;

/**
 * Reads who an identity is from its statements: the username (id/username), full name (feature/name) and email
 * (id/email). A missing statement reads as "".
 */
public class IdentityExtractor {

	public String username(Team.Identity identity) {
		return valueOf(identity, "id/username");
	}

	public String fullName(Team.Identity identity) {
		return valueOf(identity, "feature/name");
	}

	public String email(Team.Identity identity) {
		return valueOf(identity, "id/email");
	}

	/**
	 * Statements are looked up by their exact key; one the identity lacks reads as "" rather than
	 * null.
	 */
	private String valueOf(Team.Identity identity, String property) {
		Team.Statement statement = identity.get(property);
		return statement != null ? statement.value() : "";
	}
}
