/*
 * Deletes one stored form-field file: removeFile passes the input's work, field and file id to the
 * work service and writes nothing to output itself.
 */
package io.mitenix.britero.actions.forms.alpaca;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Work;
import io.mitenix.britero.services.WorkService;

public class RemoveFileAction extends AlpacaAction {
	public RemoveFileAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Task<Input, Output> task() {
		return createTask(this::removeFile);
	}

	private void removeFile(Input input, Output output) {
		Work work = input.work();
		WorkService service = serviceSupplier.service(WorkService.class);
		service.removeFieldFile(work, input.field(), input.name());
	}
}
