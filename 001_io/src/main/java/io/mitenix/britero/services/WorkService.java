/*
 * Declares the work life cycle and the work's files. A work is made with newInstance, routed by
 * register, and allocated in two steps through allocate(work).to(agent, by); it is then released,
 * completed or cancelled. Field values and field files are saved per work and field, with files
 * addressed by name. The signature calls need the work to be a signature request, which
 * registerSignatureDocument makes it; otherwise they declare WorkIsNotSignatureRequest.
 */
package io.mitenix.britero.services;

import cotton.framework.services.Service;

import io.mitenix.britero.Agent;
import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.Competent;
import io.mitenix.britero.core.WorkList;
import io.mitenix.britero.core.exceptions.CantAllocateWorkToCompetent;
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

import java.io.IOException;
import java.io.InputStream;

/**
 * The works and their life cycle. Each list is a new WorkList, free to be filtered and sorted.
 */
public interface WorkService extends Service {

	WorkList activeWorks();

	WorkList allocatedWorks(Agent agent);

	WorkList offeredWorks(Agent agent);

	WorkList assignmentWorks(User supervisor);

	/**
	 * Unlike the WorkForceService lookups, an unknown name throws WorkNotFound instead of giving
	 * null.
	 */
	Work work(String name) throws WorkNotFound;

	Work newInstance(String label, String description);

	/**
	 * Throws NoneAgentFoundWithCapability when the work is routed to a capability no agent can
	 * take it from.
	 */
	void register(Work work) throws NoneAgentFoundWithCapability;

	/**
	 * Returns a builder only; the checks such as WorkAlreadyStarted or WorkNotAvailable are
	 * declared on Allocation.to.
	 */
	Allocation allocate(Work work);

	void release(Work work, User by);

	void complete(Work work) throws CouldNotCompleteWork;

	void cancel(Work work, Agent responsible);

	void togglePriority(Work work);

	Competent competentInfo(Agent agent);

	void saveField(Work work, String field, String value) throws WorkIsNotEditable;

	/**
	 * The work, field and name together address a file, and the same triple is what loadFieldFile,
	 * loadFieldFileThumbnail and removeFieldFile take.
	 */
	String saveFieldFile(Work work, String field, String name, InputStream content, String contentType) throws WorkIsNotEditable, CouldNotUploadFormFieldFile, IOException;

	InputStream loadFieldFile(Work work, String field, String name);

	InputStream loadFieldFileThumbnail(Work work, String field, String name);

	void removeFieldFile(Work work, String field, String name);

	InputStream workDocument(Work work) throws WorkIsNotSignatureRequest;

	InputStream workTraceAttachment(Work work, String id) throws WorkTraceAttachmentNotFound;

	/**
	 * Works like workTraceAttachment, but for the one page chosen by the page argument.
	 */
	InputStream workTraceAttachmentPreview(Work work, String id, int page) throws WorkTraceAttachmentNotFound;

	/**
	 * Makes the work a signature request for the document, if it is not one yet.
	 */
	void registerSignatureDocument(Work work, String signatureId, InputStream document) throws WorkIsNotSignatureRequest;

	/**
	 * prepareSignature and stampSignature both take the work and a signature string, and only
	 * prepareSignature returns one; both first require a signature request.
	 */
	String prepareSignature(Work work, String signature) throws WorkIsNotSignatureRequest, CertificateNotValid, CouldNotPrepareWorkSignature;

	void stampSignature(Work work, String signature) throws WorkIsNotSignatureRequest, CouldNotStampWorkSignature;

	interface Allocation {
		/**
		 * Allocates the work to the agent on behalf of the user.
		 */
		void to(Agent agent, User by) throws WorkAlreadyStarted, WorkNotAvailable, CantAllocateWorkToCompetent;
	}
}
