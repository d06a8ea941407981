package io.mitenix.britero.shared;

/**
 * Reads an identity of a team by its id, for code that maps team identities to their ids.
 */
public class Identity {

	/**
	 * Same as identity.id(); fits where a method reference like Identity::id is wanted.
	 */
	public static String id(Team.Identity identity) {
		return identity.id();
	}
}
