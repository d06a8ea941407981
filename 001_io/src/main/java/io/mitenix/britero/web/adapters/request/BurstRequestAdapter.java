/*
 * Resolves burst requests by name through CapabilityService.
 */
package io.mitenix.britero.web.adapters.request;

import com.google.gson.JsonElement;

import io.mitenix.britero.BurstRequest;
import io.mitenix.britero.services.CapabilityService;
import io.mitenix.britero.web.adapters.RequestAdapter;

public class BurstRequestAdapter extends RequestAdapter<BurstRequest> {
    private final CapabilityService service;

    public BurstRequestAdapter(CapabilityService service) {
        this.service = service;
    }

    /**
     * The text is handed to the service as it arrives and is not parsed as JSON; only adaptList
     * parses, then reads each element as a string.
     */
    public BurstRequest adapt(String json) {
        return this.service.burstRequest(json);
    }

    @Override
    protected BurstRequest adaptObject(JsonElement jsonElement) {
        return service.burstRequest(jsonElement.getAsString());
    }
}
