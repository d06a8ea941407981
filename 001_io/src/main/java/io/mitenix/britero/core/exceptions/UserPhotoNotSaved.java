/*
 * User-scoped error for a user photo that was not saved, inheriting the agent-based parameters
 * from UserError.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.AgentInfo;

public class UserPhotoNotSaved extends UserError implements Error {

    public UserPhotoNotSaved(AgentInfo info) {
        super(info);
    }

    @Override
    public String code() {
        return "err:upns";
    }

    @Override
    public String label() {
        return "user photo not saved";
    }
}
