/*
 * Base for the agent-facing actions: a caller sets box and token, and subclasses reach the
 * platform through the box's graph to look up agents, capabilities, requirements and services.
 * checkAgent is the shared gate that rejects tokens with no matching agent.
 */
package io.mitenix.britero.pandora.actions;

import io.mitenix.britero.Agent;
import io.mitenix.britero.BriteroPlatform;
import io.mitenix.britero.Capability;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.core.exceptions.RequirementNotFound;
import io.mitenix.britero.konos.BriteroBox;
import io.mitenix.britero.services.CapabilityService;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.util.Common;
import io.mitenix.konos.Box;
import io.mitenix.pandora.exceptions.BadRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AgentServiceAction {
    public Box box;
    public String token;

    Agent checkAgent() throws BadRequest {
        WorkForceService service = platform().service(WorkForceService.class);
        Agent agent = service.agentWithToken(token);
        if (agent == null) throw new BadRequest(String.format("agent with token %s not found", token));
        return agent;
    }

    BriteroPlatform platform() {
        // Casts to the konos BriteroBox, so a box of any other type fails here with
        // ClassCastException.
        BriteroBox box = (BriteroBox) this.box;
        return (BriteroPlatform) box.graph().platform();
    }

    Agent agentWithToken(String token) {
        return workForceService().agentWithToken(token);
    }

    Agent agentOf(String name) {
        return workForceService().agent(name);
    }

    Capability capabilityOf(String name) {
        return capabilityService().capability(name);
    }

    /**
     * A missing requirement comes back as null instead of propagating RequirementNotFound.
     */
    Requirement requirementOf(String name) {
        try {
            return workForceService().requirement(name);
        } catch (RequirementNotFound requirementNotFound) {
            return null;
        }
    }

    /**
     * A malformed URL or failed open is logged and reported as null; on success the caller owns
     * the returned stream and must close it.
     */
    InputStream loadFile(String url) {
        try {
            return new URL(url).openStream();
        } catch (IOException e) {
            Common.log().severe(e.getMessage());
            return null;
        }
    }

    CapabilityService capabilityService() {
        return platform().service(CapabilityService.class);
    }

    WorkForceService workForceService() {
        return platform().service(WorkForceService.class);
    }

}
