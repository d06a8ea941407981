/*
 * Builds the JSON for a Work: its descriptive fields, creation time, thread, originator, traces
 * with their attachments, tags, priority and a list of facets. Facets are objects tagged by
 * "type": state facets come first in a fixed order, then the edition and signature type facets.
 * Timed state facets embed the acting agent as Competent JSON, fetched from a WorkService that is
 * looked up through the ServiceSupplier. Attachment and document links come from the shared
 * resolver.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Attachment;
import io.mitenix.britero.Work;
import io.mitenix.britero.allocated.AllocatedWork;
import io.mitenix.britero.cancelled.CancelledWork;
import io.mitenix.britero.completed.CompletedWork;
import io.mitenix.britero.pended.PendedWork;
import io.mitenix.britero.services.WorkService;
import io.mitenix.britero.signature.SignatureWork;
import io.mitenix.britero.started.StartedWork;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

public class WorkResponseAdapter extends ResponseAdapter<Work> {

    private final ServiceSupplier serviceSupplier;

    public WorkResponseAdapter(WebUrlResolver resolver, ServiceSupplier serviceSupplier) {
        super(resolver);
        this.serviceSupplier = serviceSupplier;
    }

    @Override
    protected JsonElement adaptObject(Optional<Work> value) {
        JsonObject result = new JsonObject();
        // An absent work yields an empty object with no facets or traces key.
        if (!value.isPresent()) return result;
        Work work = value.get();
        result.addProperty("name", work.name());
        result.addProperty("label", work.label());
        result.addProperty("description", work.description());
        result.addProperty("createDate", toMilliseconds(work.createDate()));
        result.addProperty("thread", work.thread());
        // A missing originator becomes an empty string, so the field stays a string.
        result.addProperty("originator", work.originator() != null ? work.originator().name() : "");
        // Gson's JsonObject keeps insertion order, so key order in the output follows the order of
        // these calls.
        result.add("traces", adaptTraces(work));
        result.add("tags", adaptTags(work.tags()));
        // priority() is dereferenced without a check, so every work serialized here must carry a
        // priority.
        result.addProperty("priority", work.priority().toString());
        addFacets(result, work);
        return result;
    }

    /**
     * Every facet goes into one shared array, so a work matching several checks gets one entry for
     * each match.
     */
    private void addFacets(JsonObject jsonWork, Work work) {
        JsonArray jsonFacets = new JsonArray();
        addStateFacet(jsonFacets, work);
        addTypeFacet(jsonFacets, work);
        jsonWork.add("facets", jsonFacets);
    }

    /**
     * Each check is independent rather than an else-chain, so none of these states excludes
     * another here.
     */
    private void addStateFacet(JsonArray jsonFacets, Work work) {
        addOfferedFacet(jsonFacets, work);
        addAssignmentFacet(jsonFacets, work);
        addAllocatedFacet(jsonFacets, work);
        addStartedFacet(jsonFacets, work);
        addPendedFacet(jsonFacets, work);
        addCompletedFacet(jsonFacets, work);
        addCancelledFacet(jsonFacets, work);
    }

    private void addOfferedFacet(JsonArray jsonFacets, Work work) {
        if (!work.isOffered()) return;
        JsonObject jsonFacet = new JsonObject();
        jsonFacet.addProperty("type", "offered");
        jsonFacets.add(jsonFacet);
    }

    private void addAssignmentFacet(JsonArray jsonFacets, Work work) {
        if (!work.isAssignment()) return;
        JsonObject jsonFacet = new JsonObject();
        jsonFacet.addProperty("type", "assignment");
        jsonFacets.add(jsonFacet);
    }

    /**
     * Allocation is the only timed state keyed "to"; the others name the acting agent under "by".
     */
    private void addAllocatedFacet(JsonArray jsonFacets, Work work) {
        if (!work.isAllocated()) return;
        AllocatedWork allocatedWork = work.asAllocated();
        addStateFacet(jsonFacets, "allocated", allocatedWork.allocatedInstant(), "to", allocatedWork.allocatedTo());
    }

    private void addStartedFacet(JsonArray jsonFacets, Work work) {
        if (!work.isStarted()) return;
        StartedWork startedWork = work.asStarted();
        addStateFacet(jsonFacets, "started", startedWork.startedInstant(), "by", startedWork.startedBy());
    }

    private void addPendedFacet(JsonArray jsonFacets, Work work) {
        if (!work.isPended()) return;
        PendedWork pendedWork = work.asPended();
        addStateFacet(jsonFacets, "pended", pendedWork.pendedInstant(), "by", pendedWork.pendedBy());
    }

    private void addCompletedFacet(JsonArray jsonFacets, Work work) {
        if (!work.isCompleted()) return;
        CompletedWork completedWork = work.asCompleted();
        addStateFacet(jsonFacets, "completed", completedWork.completedInstant(), "by", completedWork.completedBy());
    }

    private void addCancelledFacet(JsonArray jsonFacets, Work work) {
        if (!work.isCancelled()) return;
        CancelledWork cancelledWork = work.asCancelled();
        addStateFacet(jsonFacets, "cancelled", cancelledWork.cancelledInstant(), "by", cancelledWork.cancelledBy());
    }

    /**
     * Each timed state facet records its instant and the acting agent, serialized as a Competent
     * under the key given by agentKey ("to" or "by").
     */
    private void addStateFacet(JsonArray jsonFacets, String type, Instant instant, String agentKey, Agent agent) {
        JsonObject jsonFacet = new JsonObject();
        jsonFacet.addProperty("type", type);
        jsonFacet.addProperty("instant", toMilliseconds(instant));
        // A new CompetentResponseAdapter is made for each facet with the same resolver. Because of
        // Optional.of, competentInfo must not return null, or a NullPointerException is thrown.
        jsonFacet.add(agentKey, new CompetentResponseAdapter(resolver).adaptObject(Optional.of(workService().competentInfo(agent))));
        jsonFacets.add(jsonFacet);
    }

    /**
     * Both checks always run after the state facets, so one work can produce both an edition entry
     * and a signature entry.
     */
    private void addTypeFacet(JsonArray jsonFacets, Work work) {
        addEditionFacet(jsonFacets, work);
        addSignatureFacet(jsonFacets, work);
    }

    private void addEditionFacet(JsonArray jsonFacets, Work work) {
        if (!work.isEdition()) return;
        JsonObject jsonFacet = new JsonObject();
        jsonFacet.addProperty("type", "edition");
        jsonFacets.add(jsonFacet);
    }

    private void addSignatureFacet(JsonArray jsonFacets, Work work) {
        if (!work.isSignature()) return;
        SignatureWork signatureWork = work.asSignature();
        JsonObject jsonFacet = new JsonObject();
        jsonFacet.addProperty("type", "signature");
        // Document links appear only once a signature id exists; the download name is the label
        // plus ".pdf", so a label "Contract" gives "Contract.pdf".
        if (signatureWork.signatureId() != null) {
            jsonFacet.addProperty("document", resolver.documentUrl(signatureWork, signatureWork.label() + ".pdf"));
            jsonFacet.addProperty("documentPreview", resolver.documentPreviewUrl(signatureWork));
        }
        // The signature and its stamp date are sent only together, when a signature is present, so
        // unsigned works omit both keys.
        if (signatureWork.signature() != null) {
            jsonFacet.addProperty("signature", signatureWork.signature());
            jsonFacet.addProperty("stampDate", toMilliseconds(signatureWork.stampDate()));
        }
        jsonFacets.add(jsonFacet);
    }

    private JsonArray adaptTraces(Work work) {
        JsonArray result = new JsonArray();
        List<Work.Trace> traces = work.traceList();
        // Sorted by createDate in descending order: o2 is compared to o1, so the latest trace
        // comes first. Sorting a stream leaves traceList() itself unchanged.
        traces.stream().sorted((o1, o2) -> o2.createDate().compareTo(o1.createDate())).forEach(t -> result.add(adapt(work, t)));
        return result;
    }

    private JsonArray adaptTags(List<String> values) {
        JsonArray result = new JsonArray();
        // Each tag becomes a JSON string in list order; an empty list gives an empty array.
        values.stream().forEach(v -> result.add(new JsonPrimitive(v)));
        return result;
    }

    /**
     * Splits a trace into its instant, description and attachments for the general overload below.
     */
    private JsonObject adapt(Work work, Work.Trace trace) {
        return adapt(work, trace.createDate(), trace.description(), trace.attachmentList());
    }

    private JsonObject adapt(Work work, Instant instant, String description, List<Attachment> attachments) {
        JsonObject result = new JsonObject();
        result.addProperty("createDate", toMilliseconds(instant));
        result.addProperty("description", description);
        adaptAttachments(result, work, attachments);
        return result;
    }

    /**
     * The "attachments" key is always present and holds an empty array when there are no
     * attachments.
     */
    private void adaptAttachments(JsonObject result, Work work, List<Attachment> attachments) {
        JsonArray jsonAttachments = new JsonArray();
        attachments.forEach(attachment -> jsonAttachments.add(adaptAttachment(work, attachment)));
        result.add("attachments", jsonAttachments);
    }

    /**
     * An attachment is exposed by its label and a link built from the work, the attachment id and
     * the label, not by its content.
     */
    private JsonElement adaptAttachment(Work work, Attachment attachment) {
        JsonObject result = new JsonObject();
        result.addProperty("label", attachment.label());
        result.addProperty("content", resolver.attachmentUrl(work, attachment.id(), attachment.label()));
        return result;
    }

    /**
     * The service is fetched from serviceSupplier on each call instead of being stored in a field.
     */
    private WorkService workService() {
        return serviceSupplier.service(WorkService.class);
    }
}
