/*
 * Parameterless error for a missing session, described only by its code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends Throwable directly, so catch blocks for Exception do not catch it.
 */
public class SessionNotFound extends Throwable implements Error {

    @Override
    public String code() {
        return "err:snf";
    }

    @Override
    public String label() {
        return "session not found";
    }

    @Override
    public Map<String, String> parameters() {
        return new HashMap<>();
    }
}
