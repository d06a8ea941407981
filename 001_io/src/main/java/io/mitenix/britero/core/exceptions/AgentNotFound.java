/*
 * Signals that an agent described by an AgentInfo could not be found, exposing a fixed code and
 * label plus the agent's name and label as parameters.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.AgentInfo;

import java.util.HashMap;
import java.util.Map;

public class AgentNotFound extends Exception implements Error {
	private final AgentInfo info;

	public AgentNotFound(AgentInfo info) {
		this.info = info;
	}

	@Override
	public String code() {
		return "err:anf";
	}

	@Override
	public String label() {
		return "agent not found";
	}

	@Override
	public Map<String, String> parameters() {
		// The map is rebuilt on every call from the stored info, so it reflects the AgentInfo's
		// values at that moment.
		return new HashMap<String, String>() {{
			put("name", info.name());
			put("label", info.label());
		}};
	}
}
