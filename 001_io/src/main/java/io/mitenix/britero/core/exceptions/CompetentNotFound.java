/*
 * Raised when no competent matches a given name; the name is the single parameter, under key name,
 * next to a fixed code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class CompetentNotFound extends Exception implements Error{
    private final String name;

    public CompetentNotFound(String name) {
        this.name = name;
    }

    @Override
    public String code() {
        return "err:cnf";
    }

    @Override
    public String label() {
        return "competent not found";
    }

    @Override
    public Map<String, String> parameters() {
        // A new map is built on every call from the stored name.
        return new HashMap<String, String>(){{
            put("name", name);
        }};
    }
}
