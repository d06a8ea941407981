/*
 * Error for a work that cannot be found; it passes the work name to WorkError and reports a fixed
 * code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

public class WorkNotFound extends WorkError implements Error {

    public WorkNotFound(String workName) {
        super(workName);
    }

    @Override
    public String code() {
        return "err:wnf";
    }

    @Override
    public String label() {
        return "work not found";
    }

}
