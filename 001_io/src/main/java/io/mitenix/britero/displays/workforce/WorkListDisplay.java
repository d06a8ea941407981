/*
 * Keeps a paged list of works for one user in step with the client. works() starts from all works
 * or from the merged results of per-filter queries, narrows them by the search condition and
 * orders them by the chosen sort, and sendItems sends one page of that list plus the name of the
 * opened work. filter, sort and search each store their criterion, clear the opened work and
 * refresh. A refresh first drops every child work display, so opening a work afterwards builds a
 * new one. Actions on a work go through WorkService and then refresh the list, and subclasses
 * decide which works exist.
 */
package io.mitenix.britero.displays.workforce;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;
import cotton.signatory.core.XadesSignatureHelper;

import io.mitenix.britero.Agent;
import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.Filter;
import io.mitenix.britero.core.Sort;
import io.mitenix.britero.core.WorkList;
import io.mitenix.britero.core.exceptions.CantAllocateWorkToCompetent;
import io.mitenix.britero.core.exceptions.CertificateNotValid;
import io.mitenix.britero.core.exceptions.CouldNotPrepareWorkSignature;
import io.mitenix.britero.core.exceptions.CouldNotStampWorkSignature;
import io.mitenix.britero.core.exceptions.WorkAlreadyStarted;
import io.mitenix.britero.core.exceptions.WorkIsNotSignatureRequest;
import io.mitenix.britero.core.exceptions.WorkNotAvailable;
import io.mitenix.britero.displays.common.PageDisplay;
import io.mitenix.britero.services.WorkService;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class WorkListDisplay extends PageDisplay {

	protected String opened;
	private String condition;
	private Sort sort;
	private List<Filter> filterList;
	protected final User user;
	/**
	 * Names of works that already have a child WorkDisplay, so open() adds at most one display per
	 * work until refresh clears this set.
	 */
	private Set<String> worksWithDisplay = new HashSet<>();
	/**
	 * Set by a child display's completion callback to the thread of the work just completed; stays
	 * null until a work completes.
	 */
	protected String currentThread =null;

	public WorkListDisplay(User user, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
		this.filterList = new ArrayList<>();
		this.user = user;
	}

	@Override
	public void init() {
		super.init();
		// The sort options are sent before the first refresh sends the list itself.
		sendSortList();
		refresh();
	}

	@Override
	public void refresh() {
		// Child work displays are removed before the parent refresh, so displays built for the
		// previous list are dropped along with it.
		removeWorkDisplays();
		super.refresh();
	}

	public void newWorkArrival(Work work, String lastStartedProcess, boolean refresh) {
		broadcastWithId("newWorkArrival", new HashMap<String, Object>() {{
			// The count comes from works(), so it reflects the current filters and search and is
			// taken before the optional refresh.
			put("count", countItems());
			put("work", work);
		}});
		if (refresh) refresh();
	}

	private void removeWorkDisplays() {
		remove(WorkDisplay.class);
		worksWithDisplay.clear();
	}

	@Override
	public long countItems() {
		return works().size();
	}

	public void open(final Work work) {
		// Keyed by work name: opening the same work again only tells the client to show it and
		// sets opened.
		if (!worksWithDisplay.contains(work.name())) {

			addAndPersonify(displayFor(work));
			worksWithDisplay.add(work.name());
		}
		carryWithId("openWork", "workName", work.name());
		opened = work.name();
	}

	public void filter(List<Filter> filters) {
		this.filterList = filters;
		// Clearing opened makes the next page go out with opened set to null.
		this.opened = null;
		refresh();
	}

	public void sort(Sort sort) {
		this.sort = sort;
		this.opened = null;
		refresh();
		// The chosen sort is echoed to the client after the list has been refreshed.
		sendSort(sort);
	}

	public void search(String condition) {
		this.condition = condition;
		this.opened = null;
		refresh();
	}

	public void togglePriority(Work work) {
		WorkService service = serviceSupplier.service(WorkService.class);
		service.togglePriority(work);
		refresh();
	}

	public void prepareSignature(Work work, String signature) throws WorkIsNotSignatureRequest, CertificateNotValid, CouldNotPrepareWorkSignature {
		WorkService service = serviceSupplier.service(WorkService.class);
		// The service returns the hash to be signed; the certificate is then parsed from the same
		// signature string.
		String hash = service.prepareSignature(work, signature);

        XadesSignatureHelper signatureHelper = new XadesSignatureHelper();
        X509Certificate certificateObject = signatureHelper.getCertificate(signature);
        carryWithId("signWorkHash", new HashMap<String, Object>(){{
        	put("workName", work.name());
        	put("hash", hash);

        	// The serial number is sent in hexadecimal, so a serial of 255 goes out as ff.
        	put("certificateSerialNumber", certificateObject.getSerialNumber().toString(16));
        }});
	}

	public void stampSignature(Work work, String signature) throws WorkIsNotSignatureRequest, CouldNotStampWorkSignature {
		WorkService service = serviceSupplier.service(WorkService.class);
		service.stampSignature(work, signature);
		refresh();
	}

	public void allocate(Work work, Agent agent) throws WorkAlreadyStarted, WorkNotAvailable, CantAllocateWorkToCompetent {
		WorkService service = serviceSupplier.service(WorkService.class);
		// The display's user goes to the service together with the target agent.
		service.allocate(work).to(agent, user);
		refresh();
	}

	public void release(Work work) {
		WorkService service = serviceSupplier.service(WorkService.class);
		service.release(work, user);
		refresh();
	}

	protected abstract WorkList allWorks();

	protected abstract WorkList worksThatConforms(Filter filter) throws Exception;

	protected WorkList works() {
		// An empty filter list means all works; otherwise the list holds the results of every
		// filter query.
		WorkList workList = filterList.size() == 0 ? allWorks() : filteredWorks();
		// Search and sort act on whichever list was chosen, with search first so that only the
		// matches get ordered.
		if(condition != null) workList.filter(condition);
		if (sort != null) workList.sortBy(sort);
		return workList;
	}

	/**
	 * Returns an empty list if any filter query throws.
	 */
	private WorkList filteredWorks() {
		WorkList workList = new WorkList();
		try {
			// Each filter's matches are appended in filter order, and a throw in any query also
			// discards the matches gathered so far.
			for (Filter filter : filterList) workList.addAll(worksThatConforms(filter).items());
		} catch (Exception error) {
			error.printStackTrace();
			return new WorkList();
		}
		return workList;
	}

	@Override
	protected void sendItems(final int start, final int limit) {
		carryWithId("workList", new HashMap<String, Object>() {{
			// The list is rebuilt for every page request, so each page uses the current filters,
			// search and sort.
			put("workList", works().items(start, limit));
			put("opened", opened);
		}});
	}

	private void sendSortList() {
		// Only Recent and Priority are offered to the client as sort choices.
		carryWithId("sortList", new ArrayList<Sort>(){{add(Sort.Recent); add(Sort.Priority);}});
	}

	private void sendSort(Sort sort) {
		carryWithId("sort", sort);
	}

	private void refreshWork(Work work) {
		WorkDisplay display = displayOf(work);
		if (display != null) display.refresh();
	}

	private Display displayFor(final Work work) {
		WorkDisplay workDisplay = new WorkDisplay(work, carrier, repository, clientProvider);
        // When a work is completed in the child display, its thread is recorded on this list
        // display.
        workDisplay.onCompleteWork(completedWork -> currentThread = completedWork.thread());
		return workDisplay;
	}

	private WorkDisplay displayOf(Work work) {
		for (WorkDisplay display : children(WorkDisplay.class)) {
			// Works are matched by name, and the first matching child display is returned; null
			// means no child shows that work.
			if (display.work.name().equals(work.name())) return display;
		}
		return null;
	}

}
