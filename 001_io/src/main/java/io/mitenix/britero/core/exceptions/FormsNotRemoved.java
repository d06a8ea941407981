/*
 * User-scoped error whose agent parameters come from UserError; it adds only a code and the label
 * "requests not removed".
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.AgentInfo;

public class FormsNotRemoved extends UserError implements Error {

    public FormsNotRemoved(AgentInfo info) {
        super(info);
    }

    @Override
    public String code() {
        return "err:fnr";
    }

    @Override
    public String label() {
        return "requests not removed";
    }
}
