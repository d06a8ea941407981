/*
 * Serves work queries and operations over the platform graph, using two indexes (active and
 * finished) whose entries are keyed by work name, plus a cache of attachment previews. The
 * constructor makes sure all three exist and fills the active index before any query runs. The
 * per-agent and per-supervisor list queries filter the active index; allocate, complete and cancel
 * stamp the work with the current UTC time and save it. Signature works go through three steps:
 * register the original document, prepare a hash from the signer's certificate, then stamp the
 * returned signature. Stamping, like completion, moves the work from the active index to the
 * finished one, while edition works store uploaded field files and report each change to the
 * manager's dialog.
 */
package io.mitenix.britero.web.providers;

import cotton.framework.Context;
import cotton.signatory.core.XadesSignatureHelper;

import cottons.utils.StreamHelper;

import io.mitenix.britero.ActiveWorksIndex;
import io.mitenix.britero.Agent;
import io.mitenix.britero.Britero;
import io.mitenix.britero.Attachment;
import io.mitenix.britero.AttachmentPreviewsCache;
import io.mitenix.britero.Capability;
import io.mitenix.britero.FinishedWorksIndex;
import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.WorksIndex;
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
import io.mitenix.britero.core.works.WorkManager;
import io.mitenix.britero.edition.EditionWork;
import io.mitenix.britero.signature.SignatureWork;
import io.mitenix.britero.util.PdfSigner;
import io.mitenix.tara.magritte.Layer;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.time.Clock;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

public class WorkProvider extends AgentProvider implements io.mitenix.britero.services.providers.WorkProvider {

	private final WorkManager manager;
	/**
	 * The first %s is the work's signature folder and the second the signature id, so the original
	 * and signed copies sit side by side, e.g. works/w1/signature/s9.original and
	 * works/w1/signature/s9.signed.
	 */
	private static final String SignatureOriginalDocumentFile = "%s/%s.original";
	private static final String SignatureSignedDocumentFile = "%s/%s.signed";
	/**
	 * Dialog files are stored as folder/uuid, with no extension.
	 */
	private static final String DialogFile = "%s/%s";
	/**
	 * Filled with the work name and a fresh UUID, so each generation run writes into its own
	 * folder.
	 */
	private static final String PreviewFolder = "works/%s/previews/%s";

	public WorkProvider(Britero platform, Context context, WorkManager manager) {
		super(platform, context);
		this.manager = manager;

		// Runs before the finished index is ensured, so on a first start every platform work gets
		// an active entry; checkActiveWorksIndex tolerates a missing finished index.
		checkActiveWorksIndex();
		checkFinishedWorksIndex();
		checkAttachmentPreviewCache();
	}

	@Override
	public WorkList activeWorks() {
		// Relies on the constructor having created the active index, because activeWorksIndex()
		// returns null when there is none.
		return workListOf(activeWorksIndex().entryList().stream()
			.map(WorksIndex.Entry::work)
			.collect(Collectors.toList()));
	}

	@Override
	public WorkList allocatedWorks(Agent agent) {
		// A null agent yields an empty list before the filter runs, since canAccessAllocatedWork
		// would call agent.name() on it.
		if (agent == null) return emptyWorkList();
		return workListOf(activeWorksIndex().entryList().stream()
			.filter(we -> canAccessAllocatedWork(we.work(), agent))
			.map(WorksIndex.Entry::work)
			.collect(Collectors.toList()));
	}

	@Override
	public WorkList offeredWorks(Agent agent) {
		if (agent == null) return emptyWorkList();
		return workListOf(activeWorksIndex().entryList().stream()
			.filter(we -> canAccessOfferedWork(we.work(), agent))
			.map(WorksIndex.Entry::work)
			.collect(Collectors.toList()));
	}

	@Override
	public WorkList assignmentWorks(User supervisor) {
		// The same null guard applies here, and for offered works above.
		if (supervisor == null) return emptyWorkList();
		return workListOf(activeWorksIndex().entryList().stream()
			.filter(we -> canAccessAssignmentWork(we.work(), supervisor))
			.map(WorksIndex.Entry::work)
			.collect(Collectors.toList()));
	}

	@Override
	public Work work(String name) throws WorkNotFound {
		// Only the active index is searched, so a completed or stamped work raises WorkNotFound;
		// with duplicate names, the first entry wins.
		WorksIndex.Entry entry = activeWorksIndex().entryList().stream()
				.filter(we -> we.workName().equals(name))
				.findFirst()
				.orElse(null);

		if (entry == null) throw new WorkNotFound(name);
		return entry.work();
	}

	@Override
	public Work newInstance(String label, String description){
		return platform.create().work(label, description);
	}

	@Override
	public void register(Work work) {
		// Saves first, then adds an active entry; registering the same work twice adds a second
		// entry under the same name.
		work.save();
		addEntryOf(activeWorksIndex(), work);
	}

	@Override
	public void allocate(Work work, Agent agent) throws WorkAlreadyStarted, WorkNotAvailable, CantAllocateWorkToCompetent {
		// Access is judged against the platform agent that has the same name, not against the
		// passed instance.
		checkCanAllocateWork(work, agent);

		work.asAllocated(Instant.now(Clock.systemUTC()), agent);
		work.save();
	}

	@Override
	public void release(Work work) {
		work.removeAllocated();
		work.save();
	}

	@Override
	public void complete(Work work) throws CouldNotCompleteWork {
		// Only allocated works can be completed, and the agent they are currently allocated to is
		// recorded as the one who completed them.
		if (!work.isAllocated()) throw new CouldNotCompleteWork(work.name());

		work.asCompleted(Instant.now(Clock.systemUTC()), work.asAllocated().allocatedTo());
		work.save();
		// After this the work no longer appears in any list query or in work(name).
		moveWorkToFinishedIndex(work);
	}

	@Override
	public void cancel(Work work, Agent agent) {
		// Unlike complete, cancelling leaves the work's entry in the active index.
		work.asCancelled(Instant.now(Clock.systemUTC()), agent);
		work.save();
	}

	@Override
	public void togglePriority(Work work) {
		Work.Priority priority = work.priority();
		// Cycles low to normal, normal to high and high to low; any other value, null included, is
		// saved unchanged.
		if(priority == Work.Priority.high)
			priority = Work.Priority.low;
		else if(priority == Work.Priority.normal)
			priority = Work.Priority.high;
		else if(priority == Work.Priority.low)
			priority = Work.Priority.normal;
		work.priority(priority);
		work.save();
	}

	@Override
	public void registerSignatureDocument(Work work, String signatureId, InputStream document) throws WorkIsNotSignatureRequest {
		if (!work.isSignature()) {
			throw new WorkIsNotSignatureRequest(work.name());
		}
		SignatureWork signatureWork = work.asSignature();
		// Stored at works/<name>/signature/<signatureId>.original, which prepareSignature later
		// reads back through signatureWork.document().
		signatureWork.document(document, String.format(SignatureOriginalDocumentFile, signatureDocumentsFolder(work), signatureId));
	}

	@Override
	public String prepareSignature(Work work, String signature) throws WorkIsNotSignatureRequest, CertificateNotValid, CouldNotPrepareWorkSignature {
		if (!work.isSignature()) {
			throw new WorkIsNotSignatureRequest(work.name());
		}
		try {
			// The signer certificate is taken from the signature string, and its DER encoding is
			// Base64-encoded into text whose bytes go to PdfSigner.
			X509Certificate certificateObject = new XadesSignatureHelper().getCertificate(signature);

			String certificate = new String(Base64.encodeBase64(certificateObject.getEncoded()));

			SignatureWork signatureWork = work.asSignature();
			PdfSigner.PreparedDocument result = PdfSigner.prepareDocument(signatureWork.document().openStream(), signatureWork.signatureId(), certificate.getBytes(), "", "", signatureWork.signatureLabel());

			// A null result and a hash equal to the text "error" both count as failure.
			if (result == null || result.hash().equals("error")) {
				throw new CouldNotPrepareWorkSignature(work.name());
			}

			// The prepared PDF becomes the .signed file that stampSignature reads, so
			// prepareSignature must run before stampSignature.
			signatureWork.signedDocument(result.document(), String.format(SignatureSignedDocumentFile, signatureDocumentsFolder(work), signatureWork.signatureId()));
			signatureWork.save();

			return result.hash();

		} catch (IOException | CertificateEncodingException error) {
			// Any IOException, including one from opening the stored document, is reported as an
			// invalid certificate.
			throw new CertificateNotValid(signature);
		}
	}

	@Override
	public void stampSignature(Work work, String signature) throws WorkIsNotSignatureRequest, CouldNotStampWorkSignature {
		if (!work.isSignature()) {
			throw new WorkIsNotSignatureRequest(work.name());
		}
		try {
			SignatureWork signatureWork = work.asSignature();
			// The signature's bytes come from the platform default charset.
			InputStream result = PdfSigner.signDocument(signatureWork.signedDocument().openStream(), signature.getBytes());
			if (result == null) {
				throw new CouldNotStampWorkSignature(work.name());
			}
			signatureWork.signature(signature);
			// The stamped output overwrites the same .signed path that prepareSignature wrote.
			signatureWork.signedDocument(result, String.format(SignatureSignedDocumentFile, signatureDocumentsFolder(work), signatureWork.signatureId()));
			signatureWork.stampDate(Instant.now(Clock.systemUTC()));
			work.save();

			// The manager is notified only after the work is saved, and the work then leaves the
			// active index.
			manager.document().documentSigned(work);
			moveWorkToFinishedIndex(work);

		} catch (IOException e) {
			throw new CouldNotStampWorkSignature(work.name());
		}
	}

	@Override
	public InputStream workDocument(Work work) throws WorkIsNotSignatureRequest {
		if (!work.isSignature()) {
			throw new WorkIsNotSignatureRequest(work.name());
		}
		try {
			URL document = work.asSignature().document();
			// A missing document URL and a read failure both return null, so callers must check
			// for null.
			return document != null ? document.openStream() : null;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public InputStream loadFieldFile(Work work, String field, String id) {
		// Non-edition works yield null; the file is looked up by id alone.
		if (!work.isEdition()) return null;
		try {
			EditionWork.File editionFile = findEditionFile(work.asEdition(), id);
			if (editionFile == null) return null;
			return editionFile.content().openStream();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public InputStream loadFieldFileThumbnail(Work work, String field, String id) {
		return this.loadFieldFile(work, field, id); //TODO: render thumbnail
	}

	@Override
	public void saveField(Work work, String field, String value) throws WorkIsNotEditable {
		// Only allocated edition works accept edits; the value is not stored here but handed to
		// the dialog manager.
		if (work.isAllocated() && work.isEdition()) {
			manager.dialog().fieldModified(work, field, value);
		} else throw new WorkIsNotEditable(work.name());
	}

	@Override
	public String addFieldFile(Work work, String field, String label, InputStream content, String contentType) throws CouldNotUploadFormFieldFile, WorkIsNotEditable {
		if (!work.isAllocated()) throw new WorkIsNotEditable(work.name());
		try {
		    // The whole upload is buffered in memory before it is stored.
		    ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamHelper.copyData(content, output);
            // The random UUID serves as both file id and file name, and it is returned so callers
            // can later load or remove the file.
            String id = UUID.randomUUID().toString();
            EditionWork.File editionFile = work.asEdition().create().file(id);
            editionFile.content(new ByteArrayInputStream(output.toByteArray()), String.format(DialogFile, dialogFilesFolder(work), id));
            work.save();
            manager.dialog().fieldFileAdded(work, field, label, editionFile.content());
            return id;
		} catch (IOException e) {
			throw new CouldNotUploadFormFieldFile(work.name(), field, label);
		}
	}

	@Override
	public void removeFieldFile(Work work, String field, String id) {
		// Non-edition works are ignored silently; an unknown id still saves the work and notifies
		// the dialog manager.
		if (!work.isEdition()) return ;
		EditionWork.File editionFile = findEditionFile(work.asEdition(), id);
		if (editionFile != null) editionFile.delete();
		work.save();
		manager.dialog().fieldFileRemoved(work, field, id);
	}

	@Override
	public InputStream workAttachmentPreview(Work work, String id, int page) {
		// Linear scan of the whole cache, matching on work name and attachment id.
		AttachmentPreviewsCache.Preview preview = platform.attachmentPreviewsCache().previewList().stream()
				.filter(p -> p.work().equals(work.name()) && p.attachment().equals(id))
				.findFirst()
				.orElse(null);

		if(preview == null) {
			// The first request renders the preview synchronously but still returns null; later
			// calls serve the stored pages.
			generatePreview(work, id);
			return null;
		}

		try {
			// page is zero-based, matching the 0.png, 1.png names written by generatePreview.
			return preview.pages().get(page).openStream();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A PDF attachment gives one PNG page a PDF page; any other file is its own one page.
	 */
	private void generatePreview(Work work, String id) {
		// The attachment is read fully into memory, and try-with-resources closes its stream.
		try (InputStream attachment = workTraceAttachment(work, id)) {
			byte[] content = attachment.readAllBytes();
			AttachmentPreviewsCache.Preview preview = platform.attachmentPreviewsCache().create().preview(work.name(), id, new ArrayList<>());
			// A fresh UUID folder per run keeps repeated generations from overwriting each other's
			// files.
			String folder = String.format(PreviewFolder, work.name(), UUID.randomUUID());
			// Sniffs the first four bytes as Latin-1 for the PDF magic; a two-byte file gives a
			// two-character string, fails the test and is copied raw.
			if (new String(content, 0, Math.min(content.length, 4), StandardCharsets.ISO_8859_1).equals("%PDF")) {
				try (PDDocument document = Loader.loadPDF(content)) {
					PDFRenderer renderer = new PDFRenderer(document);
					for (int page = 0; page < document.getNumberOfPages(); page++) {
						ByteArrayOutputStream image = new ByteArrayOutputStream();
						// renderImage(page) renders at PDFBox's default scale of one pixel per
						// point, which is 72 DPI.
						ImageIO.write(renderer.renderImage(page), "png", image);
						preview.addPages(new ByteArrayInputStream(image.toByteArray()), folder + "/" + page + ".png");
					}
				}
			} else preview.addPages(new ByteArrayInputStream(content), folder + "/0");
			// The cache is saved once, after every page has been added.
			platform.attachmentPreviewsCache().save();
		} catch (WorkTraceAttachmentNotFound | IOException e) {
			// Failures are only printed, so the caller gets null again and the next request
			// retries generation.
			e.printStackTrace();
		}
	}

	@Override
	public InputStream workTraceAttachment(Work work, String id) throws WorkTraceAttachmentNotFound {
		try {

			// Attachments of all traces are flattened, and the first one whose id matches is used.
			List<Attachment> workAttachmentList = work.traceList().stream()
					.map(Work.Trace::attachmentList)
					.flatMap(Collection::stream)
					.collect(Collectors.toList());

			Attachment attachment = workAttachmentList.stream().filter(a -> a.id().equals(id)).findFirst().orElse(null);
			if(attachment == null) throw new WorkTraceAttachmentNotFound(id);

			URL fileUrl;

			// Attachment files are either absolute URLs or resources of the graph
			try {
				fileUrl = new URL(attachment.file());
			} catch (MalformedURLException exception) {
				fileUrl = attachment.graph().loadResource(attachment.file());
			}

			return fileUrl.openStream();
		} catch (IOException e) {
			// Any IOException, from either resolving or opening the file, is reported as a missing
			// attachment.
			throw new WorkTraceAttachmentNotFound(id);
		}
	}

	/**
	 * The entry is removed before it is re-added, so the work is never listed in both indexes.
	 */
	private void moveWorkToFinishedIndex(Work work) {
		removeEntryOf(activeWorksIndex(), work);
		addEntryOf(finishedWorksIndex(), work);
	}

	private WorkList workListOf(List<Work> workList) {
		return new WorkList(workList);
	}

	private WorkList emptyWorkList() {
		return workListOf(Collections.emptyList());
	}

	/**
	 * Compares agents by name, not by identity.
	 */
	private boolean canAccessAllocatedWork(Work work, Agent agent) {
		if (!work.isAllocated()) return false;
		if (work.asAllocated().allocatedTo() == null) return false;
		return work.asAllocated().allocatedTo().name().equals(agent.name());
	}

	private boolean canAccessOfferedWork(Work work, Agent agent) {
		// An allocated work is never offered, even if it is flagged as offered.
		if (work.isAllocated()) return false;
		if (!work.isOffered()) return false;
		return canAccessWorkList(agent, Collections.singletonList(work));
	}

	private boolean canAccessAssignmentWork(Work work, User supervisor) {
		if (work.isAllocated()) return false;
		if (!work.isAssignment()) return false;
		// A supervisor only sees unallocated assignment works whose capability they hold.
		return isSupervisor(supervisor, work);
	}

	private void checkCanAllocateWork(Work work, Agent agent) throws CantAllocateWorkToCompetent {
		final String name = agent.name();
		// When no platform agent has this name, null is passed on and canAccessWorkList decides.
		Agent agentInstance = platform.agentList(a -> a.name().equals(name)).stream().findFirst().orElse(null);
		if (canAccessWorkList(agentInstance, Collections.singletonList(work))) return;
		throw new CantAllocateWorkToCompetent(work.name(), name);
	}

	private boolean isSupervisor(Agent agent, Work work) {
		// Only agents that are users can be supervisors.
		return isUser(agent) && isSupervisor(agent.as(User.class), work);
	}

	private boolean isSupervisor(User supervisor, Work work) {
		Capability capability = capabilityOf(work);
		// Capabilities are matched by name; a work without a capability has no supervisor.
		return capability != null && supervisorCapabilities(supervisor).stream().filter(cap -> cap.name().equals(capability.name())).count() > 0;
	}

	private WorksIndex.Entry workEntryOf(WorksIndex index, Work work) {
		return index.entryList().stream()
				.filter(we -> we.workName().equals(work.name()))
				.findFirst()
				.orElse(null);
	}

	private void addEntryOf(WorksIndex index, Work work) {
		// The entry stores the work name next to the work, and the name is what every lookup
		// matches on.
		index.create().entry(work.name(), work);
		index.save();
	}

	private void removeEntryOf(WorksIndex index, Work work){
		List<WorksIndex.Entry> entryList = index.entryList().stream()
				.filter(we -> we.workName().equals(work.name()))
				.collect(Collectors.toList());

		// Deletes every entry that shares the name, duplicates included.
		entryList.forEach(Layer::delete);
		index.save();
	}

	private ActiveWorksIndex activeWorksIndex() {
		List<ActiveWorksIndex> indexList = platform.activeWorksIndexList();
		// Takes the first index in the list, or null when none exists yet.
		return indexList.size() > 0 ? indexList.get(0) : null;
	}

	/**
	 * Creates the index if it is missing, then adds an entry for every platform work that has
	 * none, in neither index. Entries are matched by work name, so running this again adds no
	 * duplicates.
	 */
	private void checkActiveWorksIndex() {
		if (activeWorksIndex() == null) {
			platform.create("ActiveWorks").activeWorksIndex();
		}
		platform.workList().forEach(work -> {
			WorksIndex.Entry entry = workEntryOf(activeWorksIndex(), work);
			// && binds tighter than ||, so this skips works that have an active entry or, when a
			// finished index exists, a finished entry.
			if (entry != null || finishedWorksIndex() != null && workEntryOf(finishedWorksIndex(), work) != null) return;
			addEntryOf(activeWorksIndex(), work);
		});

		// Saved even when nothing was added, so a freshly created index is persisted.
		activeWorksIndex().save();
	}

	private FinishedWorksIndex finishedWorksIndex() {
		List<FinishedWorksIndex> indexList = platform.finishedWorksIndexList();
		return indexList.size() > 0 ? indexList.get(0) : null;
	}

	private void checkFinishedWorksIndex() {
		if (finishedWorksIndex() == null) {
			platform.create("FinishedWorks").finishedWorksIndex();
		}

		// Saved whether or not it already existed.
		finishedWorksIndex().save();
	}

	private void checkAttachmentPreviewCache(){
		if(platform.attachmentPreviewsCache() == null){
			platform.create("AttachmentPreviewsCache").attachmentPreviewsCache();
		}

		// As with the indexes, the cache is saved unconditionally after it is ensured.
		platform.attachmentPreviewsCache().save();
	}

	private EditionWork.File findEditionFile(EditionWork editionWork, String fileId) {
		// Matches on the node id; with several matches the first is used.
		List<EditionWork.File> files = editionWork.fileList(f -> f.id$().equals(fileId));
		return files.size() > 0 ? files.get(0) : null;
	}

	private String signatureDocumentsFolder(Work work) {
		// For example, a work named w1 gives works/w1/signature.
		return "works/" + work.name() + "/signature";
	}

	private String dialogFilesFolder(Work work) {
		// For example, a work named w1 gives works/w1/dialog, and its files are stored as
		// works/w1/dialog/<uuid>.
		return "works/" + work.name() + "/dialog";
	}

}
