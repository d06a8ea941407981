/*
 * Streams a preview of one page of a work trace attachment. The id is Base64-decoded as in the
 * download action, then WorkService renders the preview for the given work, id and page number,
 * and WorkTraceAttachmentNotFound becomes an error reply.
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

public class WorkTraceAttachmentPreviewAction extends BriteroAction {

	public WorkTraceAttachmentPreviewAction(ServiceSupplier supplier, MessageCarrier carrier) {
		super(supplier, carrier);
	}

	@Override
	public Action.Task<Input, Output> task() {
		return createTask((input, output) -> {
			Work work = input.work();
			String id = idFrom(input);
            // The Integer page is unboxed into an int, so the request must carry a page or this
            // line throws a NullPointerException before the service is called.
            int page = input.page();
            try {
                InputStream preview = serviceSupplier.service(WorkService.class).workTraceAttachmentPreview(work, id, page);
                output.write(preview);
            } catch (WorkTraceAttachmentNotFound e) {
                output.error(e);
            }
		});
	}

	private String idFrom(Input input) {
		return new String(Base64.getDecoder().decode(input.id()));
	}


	interface Input extends BriteroAction.Input {
		Work work();
		String id();
        Integer page();

	}

}
