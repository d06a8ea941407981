/*
 * Base for work list display actions: it finds the display of the request and dispatches its
 * operation by name, leaving allocation and filtering to each subclass. Works are read from
 * WorkService by the name in the request, and agents from WorkForceService. Stamping and releasing
 * change the display and then refresh the whole work board through the client's application
 * display. The listed work and signature exceptions are written to the output, and an unknown
 * operation does nothing.
 */
package io.mitenix.britero.actions.web;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.Filter;
import io.mitenix.britero.core.Sort;
import io.mitenix.britero.core.exceptions.CertificateNotValid;
import io.mitenix.britero.core.exceptions.CompetentNotFound;
import io.mitenix.britero.core.exceptions.CouldNotPrepareWorkSignature;
import io.mitenix.britero.core.exceptions.CouldNotStampWorkSignature;
import io.mitenix.britero.core.exceptions.WorkIsNotSignatureRequest;
import io.mitenix.britero.core.exceptions.WorkNotFound;
import io.mitenix.britero.displays.workforce.WorkListDisplay;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.services.WorkService;

import java.util.List;

/**
 * Dispatches the operations of a work list display by name; each list decides how it allocates
 * and filters. Works and agents arrive by name.
 */
public abstract class WorkListDisplayAction<D extends WorkListDisplay> extends BriteroAction {

	public WorkListDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			D display = locateDisplay(input);
			String operation = input.operation();
			try {
				// Every branch that needs a work resolves it with workOf, so an unknown work name
				// ends as WorkNotFound in the catch below.
				if (operation.equals("open")) display.open(workOf(input));
				else if (operation.equals("page")) display.page(Integer.parseInt(input.page()));
				else if (operation.equals("filter")) filter(input, output, display);
				else if (operation.equals("sort")) display.sort(input.sort());
				else if (operation.equals("search")) display.search(input.condition());
				else if (operation.equals("togglePriority")) display.togglePriority(workOf(input));
				else if (operation.equals("prepareSignature")) display.prepareSignature(workOf(input), input.signature());
				else if (operation.equals("stampSignature")) stampSignature(input, display);
				else if (operation.equals("allocate")) allocate(input, output, display);
				else if (operation.equals("release")) release(input, display);
			} catch (WorkNotFound | WorkIsNotSignatureRequest | CertificateNotValid | CouldNotPrepareWorkSignature | CouldNotStampWorkSignature error) {
				output.error(error);
			}
		});
	}

	/**
	 * Subclasses receive the output so they can write their own errors, such as CompetentNotFound
	 * from agentOf, which is not among the exceptions task() catches.
	 */
	protected abstract void allocate(Input input, Output output, D display);

	protected abstract void filter(Input input, Output output, D display);

	protected Work workOf(Input input) throws WorkNotFound {
		return serviceSupplier.service(WorkService.class).work(input.work());
	}

	/**
	 * Turns a missing agent, a null from WorkForceService, into CompetentNotFound carrying the
	 * requested name.
	 */
	protected Agent agentOf(Input input) throws CompetentNotFound {
		Agent agent = serviceSupplier.service(WorkForceService.class).agent(input.agent());
		if (agent == null) throw new CompetentNotFound(input.agent());
		return agent;
	}

	/**
	 * Goes through the client's soul and not this display, so the whole board is refreshed and not
	 * only this list.
	 */
	protected void refreshWorkBoard(Input input) {
		soul(clientOf(input)).applicationDisplay().refreshWorkBoard();
	}

	/**
	 * A stamped work leaves the lists, so the whole board is refreshed.
	 */
	private void stampSignature(Input input, D display) throws WorkNotFound, WorkIsNotSignatureRequest, CouldNotStampWorkSignature {
		display.stampSignature(workOf(input), input.signature());
		refreshWorkBoard(input);
	}

	/**
	 * Release, like stamping, refreshes the whole board after the display has released the work.
	 */
	private void release(Input input, D display) throws WorkNotFound {
		display.release(workOf(input));
		refreshWorkBoard(input);
	}

	public interface Input extends BriteroAction.Input {
		String work();

		String agent();

		String page();

		List<Filter> filterList();

		Sort sort();

		String condition();

		String signature();

		/**
		 * "true" to execute an offered work once it is allocated.
		 */
		String execute();
	}
}
