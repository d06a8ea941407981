/*
 * Runs the life of a work. Registration, allocation, release, completion and cancellation go to
 * the work provider first and are then reported to the state notifier. register also asks the work
 * force service whether any agent can take a work routed to a capability. Field files, trace
 * attachments and signature steps pass to the provider, with an attachment existence check and a
 * signature mark added where needed. Each notification follows its provider call, so a provider
 * exception leaves it unsent.
 */
package io.mitenix.britero.web.services;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Capability;
import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.Competent;
import io.mitenix.britero.core.WorkList;
import io.mitenix.britero.core.exceptions.CertificateNotValid;
import io.mitenix.britero.core.exceptions.CouldNotCompleteWork;
import io.mitenix.britero.core.exceptions.CouldNotPrepareWorkSignature;
import io.mitenix.britero.core.exceptions.CouldNotStampWorkSignature;
import io.mitenix.britero.core.exceptions.CouldNotUploadFormFieldFile;
import io.mitenix.britero.core.exceptions.NoneAgentFoundWithCapability;
import io.mitenix.britero.core.exceptions.WorkAlreadyStarted;
import io.mitenix.britero.core.exceptions.WorkIsNotEditable;
import io.mitenix.britero.core.exceptions.WorkIsNotSignatureRequest;
import io.mitenix.britero.core.exceptions.WorkNotAvailable;
import io.mitenix.britero.core.exceptions.WorkNotFound;
import io.mitenix.britero.core.exceptions.WorkTraceAttachmentNotFound;
import io.mitenix.britero.core.works.WorkManager;
import io.mitenix.britero.core.works.WorkStateNotifier;
import io.mitenix.britero.services.providers.WorkProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;

/**
 * Works through the provider; every change of state is told to the work manager's state notifier
 * (when a manager was given).
 */
public class WorkService implements io.mitenix.britero.services.WorkService {
	private final WorkProvider provider;
	/**
	 * Used only by register, to count the agents able to take a work.
	 */
	private final io.mitenix.britero.services.WorkForceService workForceService;
	/**
	 * May be null, in which case notify skips every notification.
	 */
	private final WorkManager manager;

	public WorkService(WorkProvider provider, io.mitenix.britero.services.WorkForceService workForceService, WorkManager manager) {
		this.provider = provider;
		this.workForceService = workForceService;
		this.manager = manager;
	}

	@Override
	public WorkList activeWorks() {
		return provider.activeWorks();
	}

	@Override
	public WorkList allocatedWorks(Agent agent) {
		return provider.allocatedWorks(agent);
	}

	@Override
	public WorkList offeredWorks(Agent agent) {
		return provider.offeredWorks(agent);
	}

	@Override
	public WorkList assignmentWorks(User supervisor) {
		return provider.assignmentWorks(supervisor);
	}

	@Override
	public Work work(String name) throws WorkNotFound {
		return provider.work(name);
	}

	@Override
	public Work newInstance(String label, String description) {
		return provider.newInstance(label, description);
	}

	/**
	 * A work routed to a capability needs an agent able to take it, unless it is allocated already.
	 */
	@Override
	public void register(Work work) throws NoneAgentFoundWithCapability {
		// Null when the work targets no capability, and then no agent check is made.
		Capability capability = capabilityOf(work);
		// Example: a work offered to a capability, not allocated, with zero agents able to take it
		// throws NoneAgentFoundWithCapability before the provider stores it, so nothing is
		// registered or notified.
		if (capability != null && !work.isAllocated() && workForceService.agents(work).size() == 0)
			throw new NoneAgentFoundWithCapability(capability.label());
		provider.register(work);
		// When a work is both offered and allocated, both notifications fire, offered first.
		if (work.isOffered()) notify(n -> n.notifyOffered(work));
		if (work.isAllocated()) notify(n -> n.notifyAllocated(work));
	}

	/**
	 * A finished or started work cannot be allocated, nor can an agent claim for itself a work
	 * already allocated.
	 */
	@Override
	public Allocation allocate(Work work) {
		// The checks run when the allocation is applied, not when allocate is called, so they see
		// the work's state at that moment.
		return (agent, by) -> {
			if (work.isCompleted() || work.isCancelled()) throw new WorkNotAvailable(work.name());
			if (work.isStarted()) throw new WorkAlreadyStarted(work.name());
			// Example: for an allocated work where agent and by are both named x, this throws. A
			// null by skips the check, so the work is reallocated to the agent.
			if (work.isAllocated() && by != null && by.name().equals(agent.name())) throw new WorkNotAvailable(work.name());
			// Reached for a free work, or for a reallocation made by someone other than the agent;
			// the allocated notification follows the provider call.
			provider.allocate(work, agent);
			notify(n -> n.notifyAllocated(work));
		};
	}

	@Override
	public void release(Work work, User by) {
		provider.release(work);
		notify(n -> n.notifyReleased(work));
	}

	@Override
	public void complete(Work work) throws CouldNotCompleteWork {
		provider.complete(work);
		notify(n -> n.notifyComplete(work));
	}

	@Override
	public void cancel(Work work, Agent responsible) {
		provider.cancel(work, responsible);
		notify(n -> n.notifyCancelled(work));
	}

	@Override
	public void togglePriority(Work work) {
		provider.togglePriority(work);
	}

	@Override
	public Competent competentInfo(Agent agent) {
		// Counts are computed on each call from fresh provider lists, not cached when this object
		// is created.
		return new Competent() {
			@Override
			public Agent agent() {
				return agent;
			}

			@Override
			public long countAllocatedWorks() {
				return provider.allocatedWorks(agent).size();
			}

			@Override
			public long countOfferedWorks() {
				return provider.offeredWorks(agent).size();
			}

			@Override
			public long countAssignmentWorks() {
				// Only users have assignment works counted; a null agent or an agent that is not a
				// user counts zero.
				return agent != null && agent.is(User.class) ? provider.assignmentWorks(agent.as(User.class)).size() : 0;
			}
		};
	}

	@Override
	public void saveField(Work work, String field, String value) throws WorkIsNotEditable {
		provider.saveField(work, field, value);
	}

	@Override
	public String saveFieldFile(Work work, String field, String name, InputStream content, String contentType) throws WorkIsNotEditable, CouldNotUploadFormFieldFile, IOException {
		return provider.addFieldFile(work, field, name, content, contentType);
	}

	@Override
	public InputStream loadFieldFile(Work work, String field, String name) {
		return provider.loadFieldFile(work, field, name);
	}

	@Override
	public InputStream loadFieldFileThumbnail(Work work, String field, String name) {
		return provider.loadFieldFileThumbnail(work, field, name);
	}

	@Override
	public void removeFieldFile(Work work, String field, String name) {
		provider.removeFieldFile(work, field, name);
	}

	@Override
	public InputStream workDocument(Work work) throws WorkIsNotSignatureRequest {
		return provider.workDocument(work);
	}

	@Override
	public InputStream workTraceAttachment(Work work, String id) throws WorkTraceAttachmentNotFound {
		return provider.workTraceAttachment(work, id);
	}

	@Override
	public InputStream workTraceAttachmentPreview(Work work, String id, int page) throws WorkTraceAttachmentNotFound {
		// Searches every trace's attachments for the id before asking the provider, so an unknown
		// id fails with WorkTraceAttachmentNotFound without a provider call.
		boolean exists = work.traceList().stream().flatMap(t -> t.attachmentList().stream()).anyMatch(a -> a.id().equals(id));
		if (!exists) throw new WorkTraceAttachmentNotFound(id);
		return provider.workAttachmentPreview(work, id, page);
	}

	@Override
	public void registerSignatureDocument(Work work, String signatureId, InputStream document) throws WorkIsNotSignatureRequest {
		// Marks a plain work as a signature request with this id and a null second argument, so
		// the provider then receives a signature work.
		if (!work.isSignature()) work.asSignature(signatureId, null);
		provider.registerSignatureDocument(work, signatureId, document);
	}

	@Override
	public String prepareSignature(Work work, String signature) throws WorkIsNotSignatureRequest, CertificateNotValid, CouldNotPrepareWorkSignature {
		return provider.prepareSignature(work, signature);
	}

	@Override
	public void stampSignature(Work work, String signature) throws WorkIsNotSignatureRequest, CouldNotStampWorkSignature {
		provider.stampSignature(work, signature);
	}

	private Capability capabilityOf(Work work) {
		// The assignment target is checked before the offered one; a work that is neither, or that
		// targets no capability, yields null.
		if (work.isAssignment() && work.asAssignment().toCapability() != null)
			return work.asAssignment().toCapability().capability();
		if (work.isOffered() && work.asOffered().toCapability() != null)
			return work.asOffered().toCapability().capability();
		return null;
	}

	private void notify(Consumer<WorkStateNotifier> notification) {
		// The notifier is fetched from the manager at each notification.
		if (manager != null) notification.accept(manager.state());
	}
}
