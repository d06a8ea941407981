/*
 * Downloads one attachment of a work trace. The attachment id arrives Base64-encoded and is
 * decoded to text, then WorkService looks up the content, which is written under the request's
 * label; an unknown attachment produces an error reply.
 */
package io.mitenix.britero.actions.web.works;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Work;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.WorkTraceAttachmentNotFound;
import io.mitenix.britero.services.WorkService;

import java.io.InputStream;
import java.util.Base64;

public class WorkTraceAttachmentAction extends BriteroAction {

	public WorkTraceAttachmentAction(ServiceSupplier supplier, MessageCarrier carrier) {
		super(supplier, carrier);
	}

	@Override
	public Action.Task<Input, Output> task() {
		return createTask((input, output) -> {
			Work work = input.work();
			String id = idFrom(input);
            try {
                InputStream content = serviceSupplier.service(WorkService.class).workTraceAttachment(work, id);
                output.write(content, input.label());
            } catch (WorkTraceAttachmentNotFound e) {
                output.error(e);
            }
		});
	}

	private String idFrom(Input input) {
		// Decodes with the standard Base64 alphabet, so YWJj becomes abc; invalid input throws an
		// uncaught IllegalArgumentException, and the bytes become a String in the platform default
		// charset.
		return new String(Base64.getDecoder().decode(input.id()));
	}


	interface Input extends BriteroAction.Input {
		Work work();
		String id();
		String label();
	}

}
