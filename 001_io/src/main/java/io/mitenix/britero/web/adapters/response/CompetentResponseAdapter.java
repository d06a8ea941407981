/*
 * Converts an optional Competent into a JSON object for a web response: the agent's name, a
 * display title, a resolved image URL and three work counts. An absent value yields an empty
 * object.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Bot;
import io.mitenix.britero.Team;
import io.mitenix.britero.User;
import io.mitenix.britero.core.Competent;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.net.URL;
import java.util.Optional;

public class CompetentResponseAdapter extends ResponseAdapter<Competent> {

	public CompetentResponseAdapter(WebUrlResolver resolver) {
		super(resolver);
	}

	@Override
	protected JsonElement adaptObject(Optional<Competent> value) {
		JsonObject result = new JsonObject();
		if (!value.isPresent()) return result;
		Competent competent = value.get();
		// When no image is found, "image" falls back to an empty string instead of a resolved URL.
		URL icon = iconOf(competent.agent());
		result.addProperty("name", competent.agent().name());
		result.addProperty("title", titleOf(competent.agent()));
		result.addProperty("image", icon != null ? resolver.resourceUrl(icon) : "");
		result.addProperty("countAllocatedWorks", competent.countAllocatedWorks());
		result.addProperty("countOfferedWorks", competent.countOfferedWorks());
		result.addProperty("countAssignmentWorks", competent.countAssignmentWorks());
		return result;
	}

	/**
	 * User, Team and Bot are tried in that order and the first match wins; any other agent gives
	 * null, which Gson writes as JSON null under "title".
	 */
	private String titleOf(Agent agent) {
		if(agent.is(User.class)) return agent.as(User.class).fullName();
		if(agent.is(Team.class)) return agent.as(Team.class).label();
		if(agent.is(Bot.class)) return agent.as(Bot.class).label();
		return null;
	}

	private URL iconOf(Agent agent) {
		if(agent.is(User.class)) return agent.as(User.class).photo();
		if(agent.is(Team.class)) return agent.as(Team.class).logo();
		if(agent.is(Bot.class)) return agent.as(Bot.class).icon();
		return null;
	}
}
