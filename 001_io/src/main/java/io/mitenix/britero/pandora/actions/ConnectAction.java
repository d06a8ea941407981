/*
 * Answers whether the token matches a known agent, returning false instead of propagating
 * BadRequest.
 */
package io.mitenix.britero.pandora.actions;

import io.mitenix.pandora.exceptions.BadRequest;
import io.mitenix.pandora.exceptions.NotFound;

public class ConnectAction extends AgentServiceAction {
	public Boolean execute() throws NotFound {
		try {
			checkAgent();
		} catch (BadRequest e) {
			return false;
		}
		return true;
	}

}
