/*
 * Pushes a field validation to the screens showing a work: after checking the agent and the work,
 * it scans every browser session for work displays of workId and updates field with validation. It
 * returns true even when no display matches.
 */
package io.mitenix.britero.pandora.actions;

import io.mitenix.britero.displays.Soul;
import io.mitenix.britero.displays.workforce.WorkDisplay;
import io.mitenix.britero.services.BrowserService;
import io.mitenix.pandora.exceptions.BadRequest;
import io.mitenix.pandora.exceptions.NotFound;

import java.util.List;

public class UpdateEditionAction extends WorkAction {
    public String validation;
    public String field;

    public Boolean execute() throws BadRequest, NotFound {
        checkAgent();
        checkWork();
        List<Soul> souls = platform().service(BrowserService.class).souls();
        souls.forEach(soul -> soul.applicationDisplay().children(WorkDisplay.class).forEach(display -> {
            if (display.isForWork(workId)) display.update(field, validation);
        }));
        return true;
    }
}
