/*
 * Signals that no agent offers a requested capability; the capability string is kept and exposed
 * under key capability.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class NoneAgentFoundWithCapability extends Exception implements Error {
    private final String capability;

    public NoneAgentFoundWithCapability(String capability) {
        this.capability = capability;
    }

    @Override
    public String code() {
        return "err:nafwc";
    }

    @Override
    public String label() {
        return "no agent found with capability";
    }

    @Override
    public Map<String, String> parameters() {
        // A new map is built on each call; a null capability is stored as a null value.
        return new HashMap<String, String>() {{
            put("capability", capability);
        }};
    }
}
