/*
 * Abstract base for user-scoped errors. It stores an AgentInfo and maps it to parameters, leaving
 * code and label to subclasses.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.AgentInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class UserError extends Exception implements Error {
    protected AgentInfo info;

    public UserError(AgentInfo info) {
        this.info = info;
    }

    @Override
    public Map<String, String> parameters() {
        // The same name fills both name and username, and the same label fills both fullName and
        // title, giving four keys from two values.
        return new HashMap<String, String>() {{
            put("name", info.name());
            put("username", info.name());
            put("fullName", info.label());
            put("title", info.label());
        }};
    }
}
