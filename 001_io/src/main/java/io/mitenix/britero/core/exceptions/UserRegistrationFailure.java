/*
 * User-scoped error for a failed registration, labelled "user not registered", with the AgentInfo
 * parameters supplied by UserError.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.AgentInfo;

public class UserRegistrationFailure extends UserError implements Error {

    public UserRegistrationFailure(AgentInfo info) {
        super(info);
    }

    @Override
    public String code() {
        return "err:urf";
    }

    @Override
    public String label() {
        return "user not registered";
    }
}
