/*
 * Reuses every team, skill, authorization and capability operation of SimpleAgentDisplayAction
 * unchanged, binding its display type to AgentBotDisplay and adding no behaviour.
 */
package io.mitenix.britero.actions.web.workforce.agents;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.displays.workforce.agents.AgentBotDisplay;

public class AgentBotDisplayAction extends SimpleAgentDisplayAction<AgentBotDisplay> {

	public AgentBotDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

}
