/*
 * Copies the token, workId, field and validation string properties into an UpdateEditionAction and
 * returns its result as the reply text.
 */
package io.mitenix.britero.konos.requests;

import io.mitenix.britero.konos.BriteroBox;
import io.mitenix.britero.pandora.actions.UpdateEditionAction;

import javax.jms.Message;

public class UpdateEditionRequest extends Request {

	public UpdateEditionRequest(BriteroBox box) {
		super(box);
	}

	@Override
	protected Object execute(Message message) throws Exception {
		UpdateEditionAction action = new UpdateEditionAction();
		action.box = box;
		action.token = message.getStringProperty("token");
		action.workId = message.getStringProperty("workId");
		action.field = message.getStringProperty("field");
		action.validation = message.getStringProperty("validation");
		return action.execute();
	}
}
