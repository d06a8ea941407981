/*
 * Completes a work for a known agent: the token must match an agent and workId an existing work,
 * then WorkService completes it.
 */
package io.mitenix.britero.pandora.actions;

import io.mitenix.britero.Work;
import io.mitenix.britero.core.exceptions.CouldNotCompleteWork;
import io.mitenix.britero.services.WorkService;
import io.mitenix.pandora.exceptions.BadRequest;
import io.mitenix.pandora.exceptions.Conflict;
import io.mitenix.pandora.exceptions.NotFound;

public class FinishWorkAction extends WorkAction {
    public String dialog;

    public Boolean execute() throws BadRequest, NotFound, Conflict {
        checkAgent();
        Work work = checkWork();
        try {
            platform().service(WorkService.class).complete(work);
        } catch (CouldNotCompleteWork couldNotCompleteWork) {
            throw new Conflict(String.format("work %s cant be completed", workId));
        }
        return true;
    }

}
