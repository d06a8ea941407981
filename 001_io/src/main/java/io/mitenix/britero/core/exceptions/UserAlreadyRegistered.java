/*
 * User-scoped error for an already registered user; the agent's name and label parameters are
 * inherited from UserError.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.AgentInfo;

public class UserAlreadyRegistered extends UserError implements Error {

    public UserAlreadyRegistered(AgentInfo info) {
        super(info);
    }

    @Override
    public String code() {
        return "err:uar";
    }

    @Override
    public String label() {
        return "user already registered";
    }

}
