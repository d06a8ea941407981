/*
 * Base class for the web providers. It holds the platform and the request context, lets subclasses
 * reach the sibling providers through platform.provider, and turns users, teams and bots into
 * AgentInfo views. infoOf(Agent) picks the typed overload from the agent's type, and each typed
 * overload maps its fields into the six-argument builder.
 */
package io.mitenix.britero.web.providers;

import cotton.framework.Context;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Britero;
import io.mitenix.britero.Bot;
import io.mitenix.britero.Team;
import io.mitenix.britero.User;
import io.mitenix.britero.core.AgentInfo;

import java.net.URL;

public class Provider {

	protected final Britero platform;
	protected final Context context;

	public Provider(Britero platform, Context context) {
		this.platform = platform;
		this.context = context;
	}

	protected io.mitenix.britero.services.providers.FormProvider formProvider() {
		return platform.provider(io.mitenix.britero.services.providers.FormProvider.class);
	}

	protected io.mitenix.britero.services.providers.WorkForceProvider workForceProvider() {
		return platform.provider(io.mitenix.britero.services.providers.WorkForceProvider.class);
	}


	protected io.mitenix.britero.services.providers.NotificationProvider mailProvider() {
		return platform.provider(io.mitenix.britero.services.providers.NotificationProvider.class);
	}

	protected AgentInfo infoOf(User user) {
		if (user == null) return null;
		// Users have no web site, and their language is sent as the text of their language value.
		return infoOf(user.name(), user.fullName(), user.photo(), null, user.email(), user.language().toString());
	}

	protected AgentInfo infoOf(Team team) {
		if (team == null) return null;
		// Teams and bots give no language; they fill the web site slot from their url.
		return infoOf(team.name(), team.label(), team.logo(), team.url(), team.email(), null);
	}

	protected AgentInfo infoOf(Bot bot) {
		if (bot == null) return null;
		return infoOf(bot.name(), bot.label(), bot.icon(), bot.url(), bot.email(), null);
	}

	protected AgentInfo infoOf(Agent agent) {
		// Checked in this order: User, then Team, then Bot. An agent that is none of these yields
		// null.
		if (agent.is(User.class)) return infoOf((User) agent);
		if (agent.is(Team.class)) return infoOf((Team) agent);
		if (agent.is(Bot.class)) return infoOf((Bot) agent);
		return null;
	}

	protected AgentInfo infoOf(final String name, final String title, final URL icon, final String uri, final String email, final String language) {
		// The returned view keeps the arguments given at call time. title becomes label, icon
		// becomes image and uri becomes webSite.
		return new AgentInfo() {
			@Override
			public String name() {
				return name;
			}

			@Override
			public String label() {
				return title;
			}

			@Override
			public URL image() {
				return icon;
			}

			@Override
			public String webSite() {
				return uri;
			}

			@Override
			public String email() {
				return email;
			}

			@Override
			public String language() {
				return language;
			}
		};
	}
}
