/*
 * Abstract base for work errors that stores the work name and reports it as the name parameter.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public abstract class WorkError extends Exception implements Error {
    private final String name;

    public WorkError(String name) {
        this.name = name;
    }

    @Override
    public Map<String, String> parameters() {
        // Subclasses inherit this map unchanged; the subclasses shown define only their code and
        // label.
        return new HashMap<String, String>() {{
            put("name", name);
        }};
    }
}
