/*
 * Works like the full-file download, but asks the work service for the thumbnail of the file named
 * by the input's work, field and id.
 */
package io.mitenix.britero.actions.forms.alpaca;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Work;
import io.mitenix.britero.services.WorkService;

public class GetFileThumbnailAction extends AlpacaAction {
	public GetFileThumbnailAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Task<Input, Output> task() {
		return createTask(this::downloadThumbnail);
	}

	private void downloadThumbnail(Input input, Output output) {
		Work work = input.work();
		WorkService service = serviceSupplier.service(WorkService.class);
		// The thumbnail content goes to output unchanged, with no content type set here.
		output.write(service.loadFieldFileThumbnail(work, input.field(), input.name()));
	}
}
