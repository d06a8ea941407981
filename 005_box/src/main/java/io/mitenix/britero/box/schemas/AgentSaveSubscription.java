/*
 * Serializable record for saving a named subscription for an agent, along with its author and a
 * timestamp. Each field has a getter of the same name and a setter of the same name that returns
 * this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class AgentSaveSubscription implements Serializable {
    private Instant ts;
    private String agent = "";
    private String name = "";
    /**
     * enabled defaults to true, so enabled() reports true unless it is set otherwise; ts is the
     * only field that defaults to null.
     */
    private Boolean enabled = true;
    private String author = "";

    public Instant ts() {
        return ts;
    }

    public String agent() {
        return agent;
    }

    public String name() {
        return name;
    }

    public Boolean enabled() {
        return enabled;
    }

    public String author() {
        return author;
    }

    public AgentSaveSubscription ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public AgentSaveSubscription agent(String agent) {
        this.agent = agent;
        return this;
    }

    public AgentSaveSubscription name(String name) {
        this.name = name;
        return this;
    }

    public AgentSaveSubscription enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AgentSaveSubscription author(String author) {
        this.author = author;
        return this;
    }
}
