/*
 * Error for a requirement that was looked up by name and not found, exposing that name as its
 * single parameter.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.Collections;
import java.util.Map;

public class RequirementNotFound extends Exception implements Error {
    private final String name;

    public RequirementNotFound(String name) {
        this.name = name;
    }

    @Override
    public String code() {
        return "err:reqnf";
    }

    @Override
    public String label() {
        return "requirement not found";
    }

    @Override
    public Map<String, String> parameters() {
        // singletonMap gives an immutable one-entry map, and it accepts a null name as the value.
        return Collections.singletonMap("name", name);
    }

}
