/*
 * Raised when a target with a given name cannot be found; the name is returned as the single name
 * parameter with a fixed code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class TargetNotFound extends Exception implements Error {
    private final String name;

    public TargetNotFound(String name) {
        this.name = name;
    }

    @Override
    public String code() {
        return "err:tnf";
    }

    @Override
    public String label() {
        return "target not found";
    }

    @Override
    public Map<String, String> parameters() {
        // The map is rebuilt on each call from the stored name.
        return new HashMap<String, String>() {{
            put("name", name);
        }};
    }
}
