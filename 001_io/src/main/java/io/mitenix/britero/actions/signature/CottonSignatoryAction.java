/*
 * Base for actions that hand their work to the cotton signatory services. It adapts the framework
 * Output into the OutputMessage those services write to, and its Input exposes the Spark request
 * they read from.
 */
package io.mitenix.britero.actions.signature;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;
import cotton.signatory.OutputMessage;

import io.mitenix.britero.actions.BriteroAction;

import spark.Request;

public abstract class CottonSignatoryAction extends BriteroAction {
	public CottonSignatoryAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	protected OutputMessage outputMessage(Output output) {
		return new OutputMessage() {
			@Override
			public void write(String content) {
				// Strings go out as text/plain; byte and file writes pass through with no type
				// given.
				output.write(content, "text/plain");
			}

			@Override
			public void write(java.io.File file) {
				output.write(file);
			}

			@Override
			public void write(byte[] content) {
				output.write(content);
			}

			@Override
			public void write(String filename, byte[] content) {
				output.write(content, filename);
			}
		};
	}

	interface Input extends Action.Input {
		Request request();
	}
}
