/*
 * Parameterless error for a dialog that cannot be found; only its code and label carry
 * information.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class DialogNotFound extends Exception implements Error {

    @Override
    public String code() {
        return "err:dnf";
    }

    @Override
    public String label() {
        return "dialog not found";
    }

    @Override
    public Map<String, String> parameters() {
        // Returns a new empty mutable map on each call.
        return new HashMap<>();
    }
}
