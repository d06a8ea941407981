/*
 * Error for a credential that fails validation against a token, with the token id as the request
 * parameter.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Like CredentialNotFound, it extends Throwable directly and sits outside the Exception hierarchy.
 */
public class CredentialNotValid extends Throwable implements Error {
    private final Token request;

    public CredentialNotValid(Token request) {
        this.request = request;
    }

    @Override
    public String code() {
        return "err:cnv";
    }

    @Override
    public String label() {
        return "credential not valid";
    }

    @Override
    public Map<String, String> parameters() {
        return new HashMap<String, String>() {{
            // A null token is allowed here: the request parameter then becomes an empty string
            // instead of an id.
            put("request", request != null ? request.id() : "");
        }};
    }
}
