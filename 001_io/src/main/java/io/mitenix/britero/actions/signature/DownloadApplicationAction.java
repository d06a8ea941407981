/*
 * Serves the signatory application download: each run builds a new DownloadService and gives it
 * the request, wrapped as a RequestInputMessage, together with the base class's output adapter.
 */
package io.mitenix.britero.actions.signature;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;
import cotton.signatory.InputMessage;
import cotton.signatory.services.DownloadService;
import cotton.signatory.services.spark.RequestInputMessage;

public class DownloadApplicationAction extends CottonSignatoryAction {
	public DownloadApplicationAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Task<Input, Output> task() {
		// The task is returned as a plain lambda rather than through createTask.
		return (input, output) -> {
			DownloadService service = new DownloadService();
			service.download(inputMessage(input), outputMessage(output));
		};
	}

	private InputMessage inputMessage(Input input) {
		return new RequestInputMessage(input.request());
	}
}
