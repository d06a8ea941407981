/*
 * Error raised when a work cannot be edited; it passes the work name to WorkError and reports a
 * fixed code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

public class WorkIsNotEditable extends WorkError implements Error {

    public WorkIsNotEditable(String workName) {
        super(workName);
    }

    @Override
    public String code() {
        return "err:wine";
    }

    @Override
    public String label() {
        return "work is not editable";
    }

}
