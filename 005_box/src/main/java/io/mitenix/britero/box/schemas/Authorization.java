/*
 * Serializable authorization entry: name, type and label strings, optional from and to Instants,
 * and an Agent. Getters and chainable setters share each field's name.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class Authorization implements Serializable {
    private String name = "";
    private String type = "";
    private String label = "";
    /**
     * from and to default to null and are stored as given, with no check that from comes before
     * to.
     */
    private Instant from;
    private Instant to;
    /**
     * Agent holds a list of Authorization, so the two types can nest inside each other.
     */
    private Agent agent;

    public String name() {
        return name;
    }

    public String type() {
        return type;
    }

    public String label() {
        return label;
    }

    public Instant from() {
        return from;
    }

    public Instant to() {
        return to;
    }

    public Agent agent() {
        return agent;
    }

    public Authorization name(String name) {
        this.name = name;
        return this;
    }

    public Authorization type(String type) {
        this.type = type;
        return this;
    }

    public Authorization label(String label) {
        this.label = label;
        return this;
    }

    public Authorization from(Instant from) {
        this.from = from;
        return this;
    }

    public Authorization to(Instant to) {
        this.to = to;
        return this;
    }

    public Authorization agent(Agent agent) {
        this.agent = agent;
        return this;
    }
}
