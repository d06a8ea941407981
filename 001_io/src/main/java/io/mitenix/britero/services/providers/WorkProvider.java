/*
 * Contract for the lifecycle of works: listing active works, those allocated or offered to an
 * agent and those under a supervisor's assignment. It also creates and registers works, allocates,
 * releases, completes and cancels them, edits form fields and files, and runs a document signature
 * in steps. Refusals surface as checked exceptions such as WorkNotFound or WorkIsNotEditable.
 */
package io.mitenix.britero.services.providers;

import io.mitenix.britero.Agent;
import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.WorkList;
import io.mitenix.britero.core.exceptions.CantAllocateWorkToCompetent;
import io.mitenix.britero.core.exceptions.CertificateNotValid;
import io.mitenix.britero.core.exceptions.CouldNotCompleteWork;
import io.mitenix.britero.core.exceptions.CouldNotPrepareWorkSignature;
import io.mitenix.britero.core.exceptions.CouldNotStampWorkSignature;
import io.mitenix.britero.core.exceptions.CouldNotUploadFormFieldFile;
import io.mitenix.britero.core.exceptions.WorkAlreadyStarted;
import io.mitenix.britero.core.exceptions.WorkIsNotEditable;
import io.mitenix.britero.core.exceptions.WorkIsNotSignatureRequest;
import io.mitenix.britero.core.exceptions.WorkNotAvailable;
import io.mitenix.britero.core.exceptions.WorkNotFound;
import io.mitenix.britero.core.exceptions.WorkTraceAttachmentNotFound;

import java.io.InputStream;

public interface WorkProvider extends Provider {

	WorkList activeWorks();

	WorkList allocatedWorks(Agent agent);

	WorkList offeredWorks(Agent agent);

	WorkList assignmentWorks(User supervisor);

	Work work(String name) throws WorkNotFound;

	/**
	 * newInstance builds a work from a label and description; register(Work) is a separate call.
	 */
	Work newInstance(String label, String description);

	void register(Work work);

	/**
	 * allocate declares three checked refusals, while release, cancel and togglePriority declare
	 * none.
	 */
	void allocate(Work work, Agent agent) throws WorkAlreadyStarted, WorkNotAvailable, CantAllocateWorkToCompetent;

	void release(Work work);

	void complete(Work work) throws CouldNotCompleteWork;

	void cancel(Work work, Agent agent);

	void togglePriority(Work work);

	/**
	 * Every signature call declares WorkIsNotSignatureRequest; prepareSignature returns a String
	 * and may also reject the certificate, and stampSignature may fail to stamp.
	 */
	void registerSignatureDocument(Work work, String signatureId, InputStream document) throws WorkIsNotSignatureRequest;

	String prepareSignature(Work work, String signature) throws WorkIsNotSignatureRequest, CertificateNotValid, CouldNotPrepareWorkSignature;

	void stampSignature(Work work, String signature) throws WorkIsNotSignatureRequest, CouldNotStampWorkSignature;

	InputStream workDocument(Work work) throws WorkIsNotSignatureRequest;

	/**
	 * Field files are addressed by field and id; addFieldFile returns a String and, like
	 * saveField, declares WorkIsNotEditable, which the readers and removeFieldFile do not.
	 */
	InputStream loadFieldFile(Work work, String field, String id);

	InputStream loadFieldFileThumbnail(Work work, String field, String id);

	void saveField(Work work, String field, String value) throws WorkIsNotEditable;

	String addFieldFile(Work work, String field, String label, InputStream content, String contentType) throws CouldNotUploadFormFieldFile, WorkIsNotEditable;

	void removeFieldFile(Work work, String field, String id);

	InputStream workAttachmentPreview(Work work, String id, int page);

	InputStream workTraceAttachment(Work work, String id) throws WorkTraceAttachmentNotFound;
}
