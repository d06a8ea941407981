/*
 * Serializes an optional Requirement into a JSON object with a type tag, name, label and the
 * number of agents attached to it. Authorization requirements also get their validity window as
 * "from" and "to" values converted by toMilliseconds. An absent value produces an empty object.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.Authorization;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.Skill;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class RequirementResponseAdapter extends ResponseAdapter<Requirement> {

    private final WorkForceService service;

    public RequirementResponseAdapter(WebUrlResolver resolver, WorkForceService service) {
        super(resolver);
        this.service = service;
    }

    @Override
    protected JsonElement adaptObject(Optional<Requirement> value) {
        JsonObject result = new JsonObject();
        if (!value.isPresent()) return result;
        Requirement requirement = value.get();
        result.addProperty("type", typeOf(requirement));
        result.addProperty("name", requirement.name());
        result.addProperty("label", requirement.label());
        // Only the count of agents is sent, not the agents themselves.
        result.addProperty("countAgents", requirement.agents().size());
        addAuthorizationAttributes(result, requirement);
        return result;
    }

    private void addAuthorizationAttributes(JsonObject result, Requirement requirement) {
        // Any requirement that is not an Authorization returns here, so its JSON has no "from" or
        // "to" keys at all.
        if (!requirement.is(Authorization.class)) return;
        Authorization authorization = requirement.as(Authorization.class);
        result.addProperty("from", toMilliseconds(authorization.from()));
        result.addProperty("to", toMilliseconds(authorization.to()));
    }

    /**
     * Skill is tested before Authorization; anything else yields null, which Gson writes as JSON
     * null for "type".
     */
    private String typeOf(Requirement requirement) {
        if (requirement.is(Skill.class)) return "Skill";
        if (requirement.is(Authorization.class)) return "Authorization";
        return null;
    }
}
