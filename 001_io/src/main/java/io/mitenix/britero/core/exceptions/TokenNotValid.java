/*
 * Parameterless error for an invalid token; only its code and capitalized label describe it.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class TokenNotValid extends Exception implements Error {

    @Override
    public String code() {
        return "err:tnv";
    }

    @Override
    public String label() {
        return "Token not valid";
    }

    @Override
    public Map<String, String> parameters() {
        // Returns a fresh empty map.
        return new HashMap<>();
    }
}
