/*
 * Serves preview data for a work's document. The request's page and thumb fields choose the reply:
 * a non-empty page sends the document stream, otherwise a non-empty thumb does the same, and with
 * both empty the metadata branch runs.
 */
package io.mitenix.britero.actions.web.works;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Work;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.WorkIsNotSignatureRequest;
import io.mitenix.britero.services.WorkService;

import java.io.InputStream;

public class WorkDocumentPreviewAction extends BriteroAction {

	public WorkDocumentPreviewAction(ServiceSupplier supplier, MessageCarrier carrier) {
		super(supplier, carrier);
	}

	@Override
	public Action.Task<Input, Output> task() {
		return createTask((input, output) -> {
			Work work = input.work();
			// Page wins when both fields are set, and because both are read with isEmpty, each
			// must be non-null.
			if(!input.page().isEmpty()) sendPage(work, input, output);
			else if(!input.thumb().isEmpty()) sendThumb(work, input, output);
			else sendMetadata(work, input, output);
		});
	}


	private void sendPage(Work work, Input input, Output output) {
		try {
			// The whole document stream is written without a label, and a work that is not a
			// signature request gets an error reply.
			InputStream content = serviceSupplier.service(WorkService.class).workDocument(work);
			output.write(content);
		} catch (WorkIsNotSignatureRequest e) {
			output.error(e);
		}
	}

	private void sendThumb(Work work, Input input, Output output) {
		try {
			InputStream content = serviceSupplier.service(WorkService.class).workDocument(work);
			output.write(content);
		} catch (WorkIsNotSignatureRequest e) {
			output.error(e);
		}
	}

	private void sendMetadata(Work work, Input input, Output output) {
	}

	interface Input extends BriteroAction.Input {
		Work work();
		String page();
		String thumb();
	}


}
