/*
 * Builds a RequestForEditionAction from the message's plain string properties and its two
 * JSON-encoded lists, then returns the action's result as the reply. Parse or action failures
 * become an error reply through Request.
 */
package io.mitenix.britero.konos.requests;

import io.mitenix.britero.konos.BriteroBox;
import io.mitenix.britero.pandora.actions.RequestForEditionAction;
import io.mitenix.britero.pandora.schemas.RequirementList;
import io.mitenix.britero.pandora.schemas.TraceList;

import javax.jms.Message;

public class RequestForEditionRequest extends Request {

	public RequestForEditionRequest(BriteroBox box) {
		super(box);
	}

	@Override
	protected Object execute(Message message) throws Exception {
		RequestForEditionAction action = new RequestForEditionAction();
		action.box = box;
		action.token = message.getStringProperty("token");
		action.label = message.getStringProperty("label");
		action.description = message.getStringProperty("description");
		action.dialog = message.getStringProperty("dialog");
		// Requirements and traces arrive as JSON text in string properties and are parsed with
		// Gson; when the property is missing, Gson gets null and gives null.
		action.requirements = json(message, "requirements", RequirementList.class);
		action.traces = json(message, "traces", TraceList.class);
		return action.execute();
	}
}
