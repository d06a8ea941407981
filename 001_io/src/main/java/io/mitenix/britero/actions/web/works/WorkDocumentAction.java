/*
 * Sends a work's document to the client as a stream under the label given in the request.
 * WorkService produces the content, and a work that is not a signature request gets an error back
 * instead.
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

public class WorkDocumentAction extends BriteroAction {

	public WorkDocumentAction(ServiceSupplier supplier, MessageCarrier carrier) {
		super(supplier, carrier);
	}

	@Override
	public Action.Task<Input, Output> task() {
		return createTask((input, output) -> {
			Work work = input.work();
		    try {
		    	InputStream content = serviceSupplier.service(WorkService.class).workDocument(work);
		    	output.write(content, input.label());
			} catch (WorkIsNotSignatureRequest e) {
		    	// Only WorkIsNotSignatureRequest is caught, and in that case the output gets the
		    	// error and no content.
		    	output.error(e);
			}
		});
	}

	interface Input extends BriteroAction.Input {
		Work work();
		String label();
	}

}
