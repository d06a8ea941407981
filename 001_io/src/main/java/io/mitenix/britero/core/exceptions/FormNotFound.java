/*
 * Parameterless error for a form that cannot be located; its code and label are its only content.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class FormNotFound extends Exception implements Error {

    @Override
    public String code() {
        return "err:fnf";
    }

    @Override
    public String label() {
        return "form not found";
    }

    @Override
    public Map<String, String> parameters() {
        // Each call yields a new empty map.
        return new HashMap<String, String>() {};
    }
}
