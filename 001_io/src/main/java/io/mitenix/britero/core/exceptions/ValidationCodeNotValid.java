/*
 * Parameterless error for an invalid validation code, extending Throwable rather than Exception.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class ValidationCodeNotValid extends Throwable implements Error {
    /**
     * Public constant, so callers can compare a reported code against it without creating an
     * instance; code() returns this same value.
     */
    public static final String Code = "err:vcnv";

    @Override
    public String code() {
        return Code;
    }

    @Override
    public String label() {
        return "validation code not valid";
    }

    @Override
    public Map<String, String> parameters() {
        return new HashMap<>();
    }
}
