/*
 * User-scoped error for a permissions problem; the four agent parameters come from UserError, and
 * this class adds the code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.AgentInfo;

public class UserPermissions extends UserError implements Error {

    public UserPermissions(AgentInfo info) {
        super(info);
    }

    @Override
    public String code() {
        return "err:upe";
    }

    @Override
    public String label() {
        return "user permissions";
    }
}
