/*
 * Signals that an email address is already in use; it carries no parameters, only a code and
 * label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class EmailUsed extends Exception implements Error {

    @Override
    public String code() {
        return "err:eus";
    }

    @Override
    public String label() {
        return "email in use";
    }

    @Override
    public Map<String, String> parameters() {
        // A fresh empty map is returned on each call.
        return new HashMap<>();
    }
}
