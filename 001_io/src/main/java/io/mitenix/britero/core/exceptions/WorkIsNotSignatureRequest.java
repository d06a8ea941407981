/*
 * Error for a work that is not a signature request; it passes the work name to WorkError and
 * reports a fixed code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

public class WorkIsNotSignatureRequest extends WorkError implements Error {

    public WorkIsNotSignatureRequest(String workName) {
        super(workName);
    }

    @Override
    public String code() {
        return "err:winrs";
    }

    @Override
    public String label() {
        return "work is not signature request";
    }

}
