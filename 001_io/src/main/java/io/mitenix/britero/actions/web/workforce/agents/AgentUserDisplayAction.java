/*
 * Gives the agent user display every operation of SimpleAgentDisplayAction unchanged, binding the
 * display type to AgentUserDisplay and adding no behaviour of its own.
 */
package io.mitenix.britero.actions.web.workforce.agents;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.displays.workforce.agents.AgentUserDisplay;

public class AgentUserDisplayAction extends SimpleAgentDisplayAction<AgentUserDisplay> {

	public AgentUserDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

}
