/*
 * Serves one stored form-field file: the task wraps downloadFile, which gets the work service
 * through the inherited supplier and passes it the input's work, field and file id.
 */
package io.mitenix.britero.actions.forms.alpaca;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Work;
import io.mitenix.britero.services.WorkService;

public class GetFileAction extends AlpacaAction {
	public GetFileAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Task<Input, Output> task() {
		return createTask(this::downloadFile);
	}

	private void downloadFile(Input input, Output output) {
		Work work = input.work();
		WorkService service = serviceSupplier.service(WorkService.class);
		// Whatever the service loads is written to output as is, with no content type set here.
		output.write(service.loadFieldFile(work, input.field(), input.name()));
	}
}
