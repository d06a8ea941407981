/*
 * Resolves capabilities by name through CapabilityService.
 */
package io.mitenix.britero.web.adapters.request;

import com.google.gson.JsonElement;

import io.mitenix.britero.Capability;
import io.mitenix.britero.services.CapabilityService;
import io.mitenix.britero.web.adapters.RequestAdapter;

public class CapabilityRequestAdapter extends RequestAdapter<Capability> {
    private final CapabilityService service;

    public CapabilityRequestAdapter(CapabilityService service) {
        this.service = service;
    }

    /**
     * The whole request text is used as the lookup key without JSON parsing, whereas list elements
     * pass through adaptObject as JSON strings.
     */
    public Capability adapt(String json) {
        return this.service.capability(json);
    }

    @Override
    protected Capability adaptObject(JsonElement jsonElement) {
        return service.capability(jsonElement.getAsString());
    }
}
