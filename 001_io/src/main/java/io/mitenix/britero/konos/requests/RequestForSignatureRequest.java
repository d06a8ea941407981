/*
 * Builds a RequestForSignatureAction from the message: token, label, description, signatureId and
 * document as plain strings, and requirements and traces parsed from JSON. It returns the action's
 * result, and a thrown error becomes Request's error reply.
 */
package io.mitenix.britero.konos.requests;

import io.mitenix.britero.konos.BriteroBox;
import io.mitenix.britero.pandora.actions.RequestForSignatureAction;
import io.mitenix.britero.pandora.schemas.RequirementList;
import io.mitenix.britero.pandora.schemas.TraceList;

import javax.jms.Message;

public class RequestForSignatureRequest extends Request {

	public RequestForSignatureRequest(BriteroBox box) {
		super(box);
	}

	@Override
	protected Object execute(Message message) throws Exception {
		RequestForSignatureAction action = new RequestForSignatureAction();
		action.box = box;
		action.token = message.getStringProperty("token");
		action.label = message.getStringProperty("label");
		action.description = message.getStringProperty("description");
		// Unlike the edition request, this one takes the signature id and the document to sign
		// instead of a dialog.
		action.signatureId = message.getStringProperty("signatureId");
		action.document = message.getStringProperty("document");
		action.requirements = json(message, "requirements", RequirementList.class);
		action.traces = json(message, "traces", TraceList.class);
		return action.execute();
	}
}
