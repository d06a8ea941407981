/*
 * Shows one piece of work and lets the client edit and complete it through WorkService. refresh,
 * run from init, sends the work and then any properties, of which this class has none; subclasses
 * add them by overriding properties(). A single listener set through onCompleteWork is told of
 * each completion that succeeds.
 */
package io.mitenix.britero.displays.workforce;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Work;
import io.mitenix.britero.core.exceptions.CouldNotCompleteWork;
import io.mitenix.britero.core.exceptions.WorkIsNotEditable;
import io.mitenix.britero.services.WorkService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class WorkDisplay extends Display {
	protected final Work work;
	/**
	 * Holds at most one listener: a later onCompleteWork call replaces the earlier one, and null
	 * turns notification off.
	 */
	private Consumer<Work> listener;

	public WorkDisplay(Work work, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
		this.work = work;
	}

	@Override
	protected void init() {
		super.init();
		refresh();
	}

	@Override
	public void refresh() {
		super.refresh();
		sendWork();
		sendProperties();
	}

	public String dialog() {
		// Returns the work's input dialog string unchanged.
		return work.inputDialog();
	}

	public boolean isForWork(String work) {
		// Compares by name; a null argument yields false, as String.equals does.
		return this.work.name().equals(work);
	}

	public void update(String field, String validation) {
		// Only passes the given validation text for the field on to the client; nothing is checked
		// or stored here.
		carryWithId("validation", new HashMap<String, Object>() {{
			put("validation", validation);
			put("field", field);
		}});
	}

	public void saveField(String field, String value) throws WorkIsNotEditable {
		WorkService service = serviceSupplier.service(WorkService.class);
		// The value is not kept here or resent; WorkIsNotEditable comes from the service.
		service.saveField(work, field, value);
	}

	/**
	 * The listener runs after the service completes the work, so it is not told when completion
	 * throws.
	 */
	public void complete() throws CouldNotCompleteWork {
		WorkService service = serviceSupplier.service(WorkService.class);
		service.complete(work);
		if (listener != null) listener.accept(work);
	}

	public void onCompleteWork(Consumer<Work> listener) {
		this.listener = listener;
	}

	protected void sendWork() {
		carryWithId("work", work);
	}

	protected void sendProperties() {
		Map<String, Object> properties = properties();
		// With the default empty map nothing is sent.
		if (properties.size() == 0) return;
		carryWithId("properties", new HashMap<String, Object>() {{
			properties.forEach(this::put);
		}});
	}


	protected Map<String, Object> properties() {
		return Collections.emptyMap();
	}

}
