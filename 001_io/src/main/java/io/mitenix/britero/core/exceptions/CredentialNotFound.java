/*
 * Raised when no credential matches a token, exposing the token's id under key request.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends Throwable, not Exception, so it escapes catch blocks written for Exception.
 */
public class CredentialNotFound extends Throwable implements Error {
    private final Token request;

    public CredentialNotFound(Token request) {
        this.request = request;
    }

    @Override
    public String code() {
        return "err:cnf";
    }

    @Override
    public String label() {
        return "credential not found";
    }

    @Override
    public Map<String, String> parameters() {
        return new HashMap<String, String>() {{
            // The id is read from the token only when parameters is called, not when the error is
            // created.
            put("request", request.id());
        }};
    }
}
