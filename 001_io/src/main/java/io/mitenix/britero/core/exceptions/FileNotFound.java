/*
 * Parameterless error for a missing file, identified only by its code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class FileNotFound extends Exception implements Error {

    @Override
    public String code() {
        return "err:fnf";
    }

    @Override
    public String label() {
        return "file not found";
    }

    @Override
    public Map<String, String> parameters() {
        // A new empty HashMap is returned on every call.
        return new HashMap<>();
    }
}
