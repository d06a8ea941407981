/*
 * Parameterless error for having too many remember requests, carrying just a code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class TooMuchRememberForms extends Exception implements Error {
    @Override
    public String code() {
        return "err:tmrf";
    }

    @Override
    public String label() {
        return "too much remember requests";
    }

    @Override
    public Map<String, String> parameters() {
        // Returns a new empty mutable map on each call.
        return new HashMap<>();
    }
}
