/*
 * Immutable view of a Graph team with its id, display name and channels.
 */
package io.mitenix.britero.connectors.microsoft.teams.model;

import java.util.List;

public record Team(String id, String displayName, List<Team.Channel> channels) {
	public record Channel(String id, String displayName, String preferredLanguage) {
	}
}
