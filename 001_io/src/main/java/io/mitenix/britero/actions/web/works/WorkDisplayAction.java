/*
 * Handles operations on a single work display: writing its edition dialog to the output, saving
 * one edited field, and completing the work. The operation name picks the handler, and unknown
 * names do nothing.
 */
package io.mitenix.britero.actions.web.works;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.CouldNotCompleteWork;
import io.mitenix.britero.core.exceptions.WorkIsNotEditable;
import io.mitenix.britero.displays.workforce.WorkDisplay;

import java.io.InputStream;

public class WorkDisplayAction extends BriteroAction {

	public WorkDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			WorkDisplay display = locateDisplay(input);
			String operation = input.operation();
			if (operation.equals("edition-dialog"))
				editionDialog(input, output, display);
			else if (operation.equals("save-edition-field"))
				saveEditionField(input, output, display);
			else if (operation.equals("complete"))
				complete(input, output, display);

		});
	}

	private void editionDialog(Input input, Output output, WorkDisplay display) {
		output.write(display.dialog());
	}

	private void saveEditionField(Input input, Output output, WorkDisplay display) {
		try {
			// Field name and value are passed as sent, and WorkIsNotEditable is reported to the
			// client instead of being thrown.
			display.saveField(input.field(), input.value());
		} catch (WorkIsNotEditable error) {
			output.error(error);
		}
	}

	private void complete(Input input, Output output, WorkDisplay display) {
		try {
			display.complete();
			// The requesting client's work board is refreshed only when complete succeeds, so a
			// failed completion leaves the board as it was.
			soul(clientOf(input)).applicationDisplay().refreshWorkBoard();
		} catch (CouldNotCompleteWork error) {
			output.error(error);
		}
	}

	/**
	 * Field and value feed the save-edition-field operation.
	 */
	interface Input extends BriteroAction.Input {

		String field();

		String value();

		String attachment();

	}

	interface Output extends BriteroAction.Output {

		void attachment(InputStream content);


	}
}
