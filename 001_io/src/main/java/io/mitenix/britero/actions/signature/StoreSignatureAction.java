/*
 * Stores a posted signature: each run creates a new StorageService and passes it the request body
 * through BodyInputMessage, together with the base class's output adapter, leaving storage and the
 * reply to that service.
 */
package io.mitenix.britero.actions.signature;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;
import cotton.signatory.InputMessage;
import cotton.signatory.services.StorageService;
import cotton.signatory.services.spark.BodyInputMessage;

public class StoreSignatureAction extends CottonSignatoryAction {
	public StoreSignatureAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Task<Input, Output> task() {
		return (input, output) -> {
			StorageService service = new StorageService();
			service.store(inputMessage(input), outputMessage(output));
		};
	}

	private InputMessage inputMessage(Input input) {
		return new BodyInputMessage(input.request());
	}
}
