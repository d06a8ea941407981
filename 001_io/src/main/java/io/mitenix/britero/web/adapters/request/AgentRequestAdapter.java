/*
 * Resolves agents from request values by name through WorkForceService.
 */
package io.mitenix.britero.web.adapters.request;

import com.google.gson.JsonElement;

import io.mitenix.britero.Agent;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.web.adapters.RequestAdapter;

public class AgentRequestAdapter extends RequestAdapter<Agent> {
    private final WorkForceService service;

    public AgentRequestAdapter(WorkForceService service) {
        this.service = service;
    }

    /**
     * The raw request text goes to the service unparsed, while adaptList elements are first
     * unwrapped from JSON strings and then looked up by adaptObject.
     */
    public Agent adapt(String json) {
        return this.service.agent(json);
    }

    @Override
    protected Agent adaptObject(JsonElement jsonElement) {
        return service.agent(jsonElement.getAsString());
    }
}
