/*
 * Renders an agent as its AgentInfo summary plus type, enabled and role flags from
 * WorkForceService, with a member count for agents that are neither users nor bots.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Bot;
import io.mitenix.britero.Team;
import io.mitenix.britero.User;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class AgentResponseAdapter<A extends Agent> extends ResponseAdapter<A> {
    private final WorkForceService service;

    public AgentResponseAdapter(WebUrlResolver resolver, WorkForceService service) {
        super(resolver);
        this.service = service;
    }

    @Override
    protected JsonElement adaptObject(Optional<A> agentOptional) {
        JsonObject result = new JsonObject();
        if (!agentOptional.isPresent()) return result;
        A agent = agentOptional.get();
        // The summary object replaces the empty one created above, and the extra keys are added to
        // it.
        result = (JsonObject) new AgentInforResponseAdapter(resolver).adaptObject(Optional.of(service.info(agent)));
        result.addProperty("type", typeOf(agent));
        result.addProperty("enabled", agent.enabled());
        // The administrator key is filled from isManager.
        result.addProperty("administrator", service.isManager(agent));
        result.addProperty("supervisor", service.isSupervisor(agent));
        result.addProperty("igniter", service.isIgniter(agent));
        addCountAgents(result, agent);
        return result;
    }

    private void addCountAgents(JsonObject result, A agent) {
        // Users and bots get no countAgents key; a Team with 3 agents gets 3, and any other agent
        // kind gets 0.
        if (agent.is(User.class) || agent.is(Bot.class)) return;
        int count = 0;
        if (agent.is(Team.class)) count = agent.as(Team.class).agents().size();
        result.addProperty("countAgents", count);
    }

    /**
     * The checks run in the order User, Team, Bot; an agent matching none gets type null, which
     * Gson stores as JSON null.
     */
    private String typeOf(A agent) {
        if (agent.is(User.class)) return "User";
        if (agent.is(Team.class)) return "Team";
        if (agent.is(Bot.class)) return "Bot";
        return null;
    }

}
