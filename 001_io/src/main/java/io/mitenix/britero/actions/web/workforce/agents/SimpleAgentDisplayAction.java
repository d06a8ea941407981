/*
 * Dispatches agent display requests for displays of type AD: task() locates the display and, by
 * operation name, links or unlinks a team, skill or authorization, or a capability through the
 * helpers in AgentDisplayAction. The team, skill and authorization handlers all call the same link
 * and unlink names on the display, each given a different value type. The bot and user actions
 * reuse this dispatcher by fixing AD.
 */
package io.mitenix.britero.actions.web.workforce.agents;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Authorization;
import io.mitenix.britero.Skill;
import io.mitenix.britero.Team;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.displays.workforce.agents.SimpleAgentDisplay;

public class SimpleAgentDisplayAction<AD extends SimpleAgentDisplay> extends AgentDisplayAction<AD> {

	public SimpleAgentDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			AD display = locateDisplay(input);
			// Matching is by exact name in an else-if chain; only the first match runs, and an
			// unknown name does nothing.
			if (input.operation().equals("linkTeam")) linkTeam(input, output, display);
			else if (input.operation().equals("unlinkTeam")) unlinkTeam(input, output, display);
			else if (input.operation().equals("linkSkill")) linkSkill(input, output, display);
			else if (input.operation().equals("unlinkSkill")) unlinkSkill(input, output, display);
			else if (input.operation().equals("unlinkAuthorization"))unlinkAuthorization(input, output, display);
			else if (input.operation().equals("linkAuthorization"))linkAuthorization(input, output, display);
			else if (input.operation().equals("linkCapability")) linkCapability(input, output, display);
			else if (input.operation().equals("unlinkCapability")) unlinkCapability(input, output, display);

		});
	}

	private void linkTeam(Input input, Output output, AD display) {
		display.link(input.team());
	}

	private void unlinkTeam(Input input, Output output, AD display) {
		display.unlink(input.team());
	}

	private void linkSkill(Input input, Output output, AD display) {
		display.link(input.skill());
	}

	private void unlinkSkill(Input input, Output output, AD display) {
		display.unlink(input.skill());
	}

	private void linkAuthorization(Input input, Output output, AD display) {
		display.link(input.authorization());
	}

	private void unlinkAuthorization(Input input, Output output, AD display) {
		display.unlink(input.authorization());
	}

	/**
	 * Adds the team, skill and authorization values on top of the agent and capability accessors
	 * inherited from AgentDisplayAction.Input.
	 */
	interface Input extends AgentDisplayAction.Input {
		Team team();

		Skill skill();

		Authorization authorization();
	}
}
