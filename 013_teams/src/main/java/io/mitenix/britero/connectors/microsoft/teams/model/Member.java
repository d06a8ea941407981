/*
 * Holds a team member's Graph id and display name.
 */
package io.mitenix.britero.connectors.microsoft.teams.model;

public class Member {
	String id;
	String displayName;

	public Member(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}
}
