/*
 * Renders a capability tree for summaries: each node carries its name, its label, its supervisors
 * as AgentInfo objects, and its children, rendered recursively by this same method. Unlike
 * CapabilityResponseAdapter, it emits no counts and no agent list.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.Capability;
import io.mitenix.britero.User;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class CapabilityInfoResponseAdapter extends ResponseAdapter<Capability> {

    private final WorkForceService service;

    public CapabilityInfoResponseAdapter(WebUrlResolver resolver, WorkForceService service) {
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
        addSupervisors(result, capability);
        addChildrenCapabilities(result, capability);
        return result;
    }

    private void addSupervisors(JsonObject result, Capability capability) {
        JsonArray supervisors = new JsonArray();
        // Each supervisor is looked up with service.info and formatted by a new
        // AgentInforResponseAdapter that shares this resolver.
        for (User user : capability.supervisors())
            supervisors.add(new AgentInforResponseAdapter(resolver).adaptObject(Optional.of(service.info(user))));
        result.add("supervisorList", supervisors);
    }

    private void addChildrenCapabilities(JsonObject result, Capability capability) {
        JsonArray capabilities = new JsonArray();
        // The recursion walks the whole subtree and ends at capabilities with an empty
        // capabilityList: for example, A with child B, and B with child C, renders as
        // A{capabilityList:[B{capabilityList:[C{capabilityList:[]}]}]}.
        for (Capability childCapability : capability.capabilityList())
            capabilities.add(adaptObject(Optional.of(childCapability)));
        result.add("capabilityList", capabilities);
    }

}
