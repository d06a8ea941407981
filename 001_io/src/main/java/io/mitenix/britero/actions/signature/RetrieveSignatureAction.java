/*
 * Retrieves a stored signature: each run builds a new RetrieveService and gives it the request,
 * wrapped as a RequestInputMessage, together with the base class's output adapter.
 */
package io.mitenix.britero.actions.signature;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;
import cotton.signatory.InputMessage;
import cotton.signatory.services.RetrieveService;
import cotton.signatory.services.spark.RequestInputMessage;

public class RetrieveSignatureAction extends CottonSignatoryAction {
	public RetrieveSignatureAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Task<Input, Output> task() {
		// The task is returned as a plain lambda rather than through createTask.
		return (input, output) -> {
			RetrieveService service = new RetrieveService();
			service.retrieve(inputMessage(input), outputMessage(output));
		};
	}

	private InputMessage inputMessage(Input input) {
		return new RequestInputMessage(input.request());
	}
}
