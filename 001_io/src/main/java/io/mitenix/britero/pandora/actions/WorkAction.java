/*
 * Adds a workId to the agent action and resolves it to a work through WorkService.
 */
package io.mitenix.britero.pandora.actions;

import io.mitenix.britero.Work;
import io.mitenix.britero.core.exceptions.WorkNotFound;
import io.mitenix.britero.services.WorkService;
import io.mitenix.pandora.exceptions.NotFound;

public class WorkAction extends AgentServiceAction {
	public String workId;

	protected Work checkWork() throws NotFound {
		// Built up front so that a null result and WorkNotFound both surface as the same NotFound
		// naming the id.
		NotFound error = new NotFound(String.format("work with id %s not found", workId));
		try {
			Work work = platform().service(WorkService.class).work(workId);
			if (work == null) throw error;
			return work;
		} catch (WorkNotFound workNotFound) {
			throw error;
		}
	}
}
