/*
 * Error for a work that is not available; it passes the work name to WorkError and reports a fixed
 * code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

public class WorkNotAvailable extends WorkError implements Error {

    public WorkNotAvailable(String workName) {
        super(workName);
    }

    @Override
    public String code() {
        return "err:wna";
    }

    @Override
    public String label() {
        return "work not available";
    }

}
