/*
 * Parses a posted signature: each run creates a new SignatureService and feeds it the request
 * through BodyInputMessage, so the service reads the request body.
 */
package io.mitenix.britero.actions.signature;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;
import cotton.signatory.InputMessage;
import cotton.signatory.SignatureService;
import cotton.signatory.services.spark.BodyInputMessage;

public class ParseSignatureAction extends CottonSignatoryAction {

	public ParseSignatureAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Task<Input, Output> task() {
		return (input, output) -> {
			// The implementation is fully qualified because its simple name clashes with the
			// imported SignatureService type.
			SignatureService service = new cotton.signatory.services.SignatureService();
			service.parseSignature(inputMessage(input), outputMessage(output));
		};
	}

	private InputMessage inputMessage(Input input) {
		return new BodyInputMessage(input.request());
	}
}
