/*
 * User-scoped error for a missing user, built on the AgentInfo stored by UserError.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.AgentInfo;

import java.util.HashMap;
import java.util.Map;

public class UserNotFound extends UserError implements Error {

    public UserNotFound(AgentInfo info) {
        super(info);
    }

    @Override
    public String code() {
        return "err:unf";
    }

    @Override
    public String label() {
        return "user not found";
    }

    @Override
    public Map<String, String> parameters() {
        // Overrides the inherited four-key map with only username and fullName, so the name and
        // title keys are absent for this error.
        return new HashMap<String, String>() {{
            put("username", info.name());
            put("fullName", info.label());
        }};
    }
}
