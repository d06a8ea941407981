/*
 * Looks up requirements by name through WorkForceService and maps RequirementNotFound to null on
 * both the single-value and list paths.
 */
package io.mitenix.britero.web.adapters.request;

import com.google.gson.JsonElement;

import io.mitenix.britero.Requirement;
import io.mitenix.britero.core.exceptions.RequirementNotFound;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.web.adapters.RequestAdapter;

public class RequirementRequestAdapter extends RequestAdapter<Requirement> {
    private final WorkForceService service;

    public RequirementRequestAdapter(WorkForceService service) {
        this.service = service;
    }

    public Requirement adapt(String json) {
        // This receives the raw request text rather than a parsed JSON string, and an unknown name
        // yields null.
        try {
            return this.service.requirement(json);
        } catch (RequirementNotFound requirementNotFound) {
            return null;
        }
    }

    @Override
    protected Requirement adaptObject(JsonElement jsonElement) {
        // A missing requirement becomes null, so adaptList results can hold null entries for
        // unknown names.
        try {
            return service.requirement(jsonElement.getAsString());
        } catch (RequirementNotFound requirementNotFound) {
            return null;
        }
    }
}
