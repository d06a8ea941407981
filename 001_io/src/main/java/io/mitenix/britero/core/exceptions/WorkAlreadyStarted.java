/*
 * Work error for a work item that has already started; WorkError supplies the name parameter and
 * this class supplies the code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

public class WorkAlreadyStarted extends WorkError implements Error {

    public WorkAlreadyStarted(String name) {
        super(name);
    }

    @Override
    public String code() {
        return "err:was";
    }

    @Override
    public String label() {
        return "work already started";
    }
}
