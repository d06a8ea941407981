/*
 * Serializable record of an agent being enabled, holding a timestamp, the agent and the author.
 * Getters and chainable setters share each field's name.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class AgentEnable implements Serializable {
    /**
     * ts stays null until set, while agent and author start as empty strings.
     */
    private Instant ts;
    private String agent = "";
    private String author = "";

    public Instant ts() {
        return ts;
    }

    public String agent() {
        return agent;
    }

    public String author() {
        return author;
    }

    public AgentEnable ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public AgentEnable agent(String agent) {
        this.agent = agent;
        return this;
    }

    public AgentEnable author(String author) {
        this.author = author;
        return this;
    }
}
