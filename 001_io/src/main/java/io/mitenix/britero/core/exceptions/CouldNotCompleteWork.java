/*
 * Work failure whose name parameter is handled by WorkError; this class supplies only its own code
 * and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

public class CouldNotCompleteWork extends WorkError implements Error {

    public CouldNotCompleteWork(String name) {
        super(name);
    }

    @Override
    public String code() {
        return "err:cncw";
    }

    @Override
    public String label() {
        return "could not complete work";
    }
}
