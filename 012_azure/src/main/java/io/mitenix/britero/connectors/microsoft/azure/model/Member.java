/*
 * Holds the id and display name of one team member from Graph.
 */
package io.mitenix.britero.connectors.microsoft.azure.model;

public class Member {
	String id;
	String displayName;

	public Member(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}
}
