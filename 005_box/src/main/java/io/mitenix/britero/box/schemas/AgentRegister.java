/*
 * Serializable record registering an agent by identity within a business unit, with a timestamp.
 * Getters and chainable setters share each field's name.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class AgentRegister implements Serializable {
    /**
     * ts stays null until set, while identity and businessUnit start as empty strings.
     */
    private Instant ts;
    private String identity = "";
    private String businessUnit = "";

    public Instant ts() {
        return ts;
    }

    public String identity() {
        return identity;
    }

    public String businessUnit() {
        return businessUnit;
    }

    public AgentRegister ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public AgentRegister identity(String identity) {
        this.identity = identity;
        return this;
    }

    public AgentRegister businessUnit(String businessUnit) {
        this.businessUnit = businessUnit;
        return this;
    }
}
