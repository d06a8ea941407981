/*
 * Fills a FinishWorkAction with the token, workId and dialog string properties and returns its
 * result. An exception from the action becomes an error reply in Request.
 */
package io.mitenix.britero.konos.requests;

import io.mitenix.britero.konos.BriteroBox;
import io.mitenix.britero.pandora.actions.FinishWorkAction;

import javax.jms.Message;

public class FinishWorkRequest extends Request {

	public FinishWorkRequest(BriteroBox box) {
		super(box);
	}

	@Override
	protected Object execute(Message message) throws Exception {
		FinishWorkAction action = new FinishWorkAction();
		action.box = box;
		action.token = message.getStringProperty("token");
		action.workId = message.getStringProperty("workId");
		action.dialog = message.getStringProperty("dialog");
		return action.execute();
	}
}
