/*
 * Resolves a work by name through WorkService. It returns null when the element is not a JSON
 * primitive or when no work has that name.
 */
package io.mitenix.britero.web.adapters.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import io.mitenix.britero.Work;
import io.mitenix.britero.core.exceptions.WorkNotFound;
import io.mitenix.britero.services.CapabilityService;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.services.WorkService;
import io.mitenix.britero.web.adapters.RequestAdapter;

public class WorkRequestAdapter extends RequestAdapter<Work> {
    private final WorkService service;
    private final CapabilityService capabilityService;
    private final WorkForceService workForceService;

    public WorkRequestAdapter(WorkService service, CapabilityService capabilityService, WorkForceService workForceService) {
        this.service = service;
        this.capabilityService = capabilityService;
        this.workForceService = workForceService;
    }

    @Override
    protected Work adaptObject(JsonElement jsonElement) {
        // Objects, arrays and JSON null are not JsonPrimitive instances, so they yield null here
        // instead of a getAsString failure.
        if (!(jsonElement instanceof JsonPrimitive)) return null;
        return loadWork(jsonElement.getAsString());
    }

    /**
     * WorkNotFound is caught here, so callers see a missing work as null, including inside
     * adaptList results.
     */
    private Work loadWork(String name) {
        try {
            return service.work(name);
        } catch (WorkNotFound workNotFound) {
            return null;
        }
    }
}
