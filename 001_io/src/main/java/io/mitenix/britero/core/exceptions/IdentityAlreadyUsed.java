/*
 * Raised when an identity is already taken; it keeps the username involved and returns it as the
 * username parameter with a fixed code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class IdentityAlreadyUsed extends Exception implements Error{
    private final String username;

    public IdentityAlreadyUsed(String username) {
        this.username = username;
    }

    @Override
    public String code() {
        return "err:iau";
    }

    @Override
    public String label() {
        return "identity already used";
    }

    @Override
    public Map<String, String> parameters() {
        // The map is rebuilt from the stored username on every call.
        return new HashMap<String, String>(){{
            put("username", username);
        }};
    }
}
