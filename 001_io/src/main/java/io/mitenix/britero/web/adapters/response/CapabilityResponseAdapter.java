/*
 * Renders one capability in full: its name, its label, counts of supervisors, agents and child
 * capabilities, then lists of supervisors and agents as AgentInfo objects and of children as
 * CapabilityInfoResponseAdapter trees. Only the top level gets counts and an agent list; nested
 * capabilities carry just their names, labels, supervisors and their own children.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Capability;
import io.mitenix.britero.User;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class CapabilityResponseAdapter extends ResponseAdapter<Capability> {

    private final WorkForceService service;

    public CapabilityResponseAdapter(WebUrlResolver resolver, WorkForceService service) {
        super(resolver);
        this.service = service;
    }

    @Override
    protected JsonElement adaptObject(Optional<Capability> value) {
        JsonObject result = new JsonObject();
        if (!value.isPresent()) return result;
        Capability capability = value.get();
        result.addProperty("name", capability.name());
        result.addProperty("label", capability.label());
        // The counts come from the same lists as the arrays below: for example, 2 supervisors, 5
        // agents and 1 child give counts 2, 5 and 1, and arrays of those lengths.
        result.addProperty("countSupervisors", capability.supervisors().size());
        result.addProperty("countAgents", capability.agents().size());
        result.addProperty("countCapabilities", capability.capabilityList().size());
        addSupervisors(result, capability);
        addAgents(result, capability);
        addChildrenCapabilities(result, capability);
        return result;
    }

    private void addSupervisors(JsonObject result, Capability capability) {
        JsonArray supervisors = new JsonArray();
        // Supervisors use the same AgentInfo shape that CapabilityInfoResponseAdapter gives the
        // nested levels.
        for (User user : capability.supervisors())
            supervisors.add(new AgentInforResponseAdapter(resolver).adaptObject(Optional.of(service.info(user))));
        result.add("supervisorList", supervisors);
    }

    private void addAgents(JsonObject result, Capability capability) {
        JsonArray agents = new JsonArray();
        // Agents of any kind, not only users, go through service.info, so each entry has the same
        // AgentInfo shape as the supervisors.
        for (Agent agent : capability.agents())
            agents.add(new AgentInforResponseAdapter(resolver).adaptObject(Optional.of(service.info(agent))));
        result.add("agentList", agents);
    }

    private void addChildrenCapabilities(JsonObject result, Capability capability) {
        JsonArray capabilities = new JsonArray();
        // Children switch to the info adapter, which recurses through their own descendants
        // without counts or agent lists.
        for (Capability childCapability : capability.capabilityList())
            capabilities.add(new CapabilityInfoResponseAdapter(resolver, service).adaptObject(Optional.of(childCapability)));
        result.add("capabilityList", capabilities);
    }

}
