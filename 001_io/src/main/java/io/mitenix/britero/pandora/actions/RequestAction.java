/*
 * Creates a work from an agent request: execute validates the token, builds and registers the
 * work, tells every browser session about it and returns the work's name. Subclasses supply the
 * input dialog and the edition and signature facets, while the offered, assignment and allocated
 * facets, the traces and the tags come from the request's requirements and traces.
 */
package io.mitenix.britero.pandora.actions;

import io.mitenix.britero.BriteroPlatform;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.Work;
import io.mitenix.britero.assignment.AssignmentWork;
import io.mitenix.britero.core.exceptions.NoneAgentFoundWithCapability;
import io.mitenix.britero.displays.Soul;
import io.mitenix.britero.offered.OfferedWork;
import io.mitenix.britero.pandora.schemas.Capability;
import io.mitenix.britero.pandora.schemas.RequirementList;
import io.mitenix.britero.pandora.schemas.TraceList;
import io.mitenix.britero.services.BrowserService;
import io.mitenix.britero.services.WorkService;
import io.mitenix.pandora.exceptions.BadRequest;
import io.mitenix.pandora.exceptions.Conflict;

import java.time.Clock;
import java.time.Instant;
import java.util.List;

public abstract class RequestAction extends AgentServiceAction {
    public String label;
    public String description;
    public RequirementList requirements;
    public TraceList traces;

    /**
     * BadRequest comes from an unknown token, an unresolvable request or a subclass hook; Conflict
     * comes only from a subclass hook.
     */
    public String execute() throws BadRequest, Conflict {
        checkAgent();
        Work work = registerWork();
        notifyWorkArrival(work);
        return work.name();
    }

    private Work registerWork() throws BadRequest, Conflict {
        try {
            WorkService service = platform().service(WorkService.class);
            Work work = service.newInstance(label, description);
            work.inputDialog(dialog());
            work.originator(agentWithToken(token));
            // valueOf needs the exact name of a Work.Priority constant, so any other string throws
            // IllegalArgumentException; requirements must be set.
            work.priority(Work.Priority.valueOf(requirements.priority()));
            // Facets, traces and tags are attached before service.register, so registration
            // receives the finished work.
            addFacets(work);
            addTraces(work);
            addTags(work);
            service.register(work);
            return work;
        } catch (NoneAgentFoundWithCapability error) {
            throw new BadRequest("no agent found that resolves request");
        }
    }

    /**
     * Runs after registration and tells each open browser session's application display about the
     * new work.
     */
    private void notifyWorkArrival(Work work) {
        BriteroPlatform platform = (BriteroPlatform) work.graph().platform();
        List<Soul> souls = platform.service(BrowserService.class).souls();
        souls.forEach(soul -> soul.applicationDisplay().newWorkArrival(work));
    }

    private void addFacets(Work work) throws BadRequest, Conflict {
        addEditionFacet(work);
        addSignatureFacet(work);
        addOfferedFacet(work);
        addAssignmentFacet(work);
        addAllocatedFacet(work);
    }

    protected abstract String dialog() throws BadRequest, Conflict;

    protected abstract void addEditionFacet(Work work);

    protected abstract void addSignatureFacet(Work work) throws BadRequest, Conflict;

    private void addOfferedFacet(Work work) {
        Capability capability = requirements.capability();
        // The offered facet needs a capability flagged offered; its skills and authorizations are
        // then attached as requirements, each resolved by name.
        if (capability == null || !capability.offered()) return;
        OfferedWork offeredWork = work.asOffered();
        offeredWork.create().toCapability(capabilityOf(capability.name()));
        requirements.skillList().forEach(skill -> addRequirement(offeredWork, skill.name()));
        requirements.authorizationList().forEach(authorization -> addRequirement(offeredWork, authorization.name()));
    }

    private void addAssignmentFacet(Work work) {
        Capability capability = requirements.capability();
        // Unlike the offered facet, this one needs only a capability, so an offered capability
        // yields both facets.
        if (capability == null) return;
        AssignmentWork assignmentWork = work.asAssignment();
        assignmentWork.create().toCapability(capabilityOf(capability.name()));
    }

    private void addAllocatedFacet(Work work) {
        if (requirements.assigned() == null) return;
        // The allocation is stamped with the current UTC instant and goes to the agent named in
        // the assigned entry.
        work.asAllocated(Instant.now(Clock.systemUTC()), agentOf(requirements.assigned().agent()));
    }

    private void addTraces(Work work) {
        if (traces == null) return;
        // Each incoming trace becomes a Work.Trace with its date and description, and each of its
        // attachments is recreated with its label and file under that trace.
        traces.traceList().forEach(trace -> {
            Work.Trace briteroTrace = work.create().trace(trace.createDate(), trace.description());
            trace.attachmentList().forEach(attachment -> briteroTrace.create().attachment(attachment.label(), attachment.file()));
        });
    }

    private void addTags(Work work) {
        // A null tag list is skipped; otherwise each tag name is added to the work's tags.
        if (requirements.tagList() == null) return;
        requirements.tagList().forEach(tag -> work.tags().add(tag.name()));
    }

    private void addRequirement(OfferedWork offeredWork, String name) {
        Requirement requirement = requirementOf(name);
        offeredWork.create().with(requirement);
    }
}
