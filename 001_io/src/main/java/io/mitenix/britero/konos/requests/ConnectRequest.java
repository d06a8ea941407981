/*
 * Builds a ConnectAction from the box and the message's "token" property and returns the action's
 * result, which Request sends back as the reply text.
 */
package io.mitenix.britero.konos.requests;

import io.mitenix.britero.konos.BriteroBox;
import io.mitenix.britero.pandora.actions.ConnectAction;

import javax.jms.Message;

public class ConnectRequest extends Request {

	public ConnectRequest(BriteroBox box) {
		super(box);
	}

	@Override
	protected Object execute(Message message) throws Exception {
		ConnectAction action = new ConnectAction();
		action.box = box;
		// A missing property reads as null under JMS and reaches the action as such.
		action.token = message.getStringProperty("token");
		return action.execute();
	}
}
