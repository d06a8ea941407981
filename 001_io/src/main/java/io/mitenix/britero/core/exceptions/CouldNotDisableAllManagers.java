/*
 * Error naming the administrator agent tied to a failed attempt to disable all managers. Its only
 * parameter, label, is derived from whichever concrete kind the agent turns out to be.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.Agent;
import io.mitenix.britero.Bot;
import io.mitenix.britero.Team;
import io.mitenix.britero.User;

import java.util.HashMap;
import java.util.Map;

public class CouldNotDisableAllManagers extends Exception implements Error {
    private Agent administrator;

    public CouldNotDisableAllManagers(Agent administrator) {
        this.administrator = administrator;
    }

    @Override
    public String code() {
        return "err:cndam";
    }

    @Override
    public String label() {
        return "could not disable all managers";
    }

    @Override
    public Map<String, String> parameters() {
        return new HashMap<String, String>(){{
            put("label", labelOf(administrator));
        }};
    }

    /**
     * Checks User, then Team, then Bot, and returns the user's full name or the team's or bot's
     * label. An agent of none of these kinds yields null, which the parameter map stores as a null
     * value.
     */
    private String labelOf(Agent administrator) {
        if (administrator.is(User.class)) return administrator.as(User.class).fullName();
        if (administrator.is(Team.class)) return administrator.as(Team.class).label();
        if (administrator.is(Bot.class)) return administrator.as(Bot.class).label();
        return null;
    }
}
