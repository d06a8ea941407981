/*
 * Holds a team's id, name and channels as read from Graph. channel(predicate) returns the first
 * matching channel in list order, or null when none matches.
 */
package io.mitenix.britero.connectors.microsoft.azure.model;

import java.util.List;
import java.util.function.Predicate;

public class Team {
	public final String id;
	public final String displayName;
	public final List<Channel> channels;

	public Team(String id, String displayName, List<Channel> channels) {
		this.id = id;
		this.displayName = displayName;
		this.channels = channels;
	}

	public Channel channel(Predicate<Channel> predicate) {
		return channels.stream().filter(predicate).findFirst().orElse(null);
	}

	public static class Channel {
		public final String id;
		public final String displayName;

		public Channel(String id, String displayName) {
			this.id = id;
			this.displayName = displayName;
		}
	}
}
