/*
 * Serializable record carrying an authorization name, a from-to period, an author and a timestamp,
 * with getters of the same names and setters that return this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class AuthorizationSave implements Serializable {
    /**
     * Unlike AuthorizationRegister, it identifies the authorization by name instead of by type and
     * worker. All three Instant fields start null.
     */
    private Instant ts;
    private String name = "";
    private Instant from;
    private Instant to;
    private String author = "";

    public Instant ts() {
        return ts;
    }

    public String name() {
        return name;
    }

    public Instant from() {
        return from;
    }

    public Instant to() {
        return to;
    }

    public String author() {
        return author;
    }

    public AuthorizationSave ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public AuthorizationSave name(String name) {
        this.name = name;
        return this;
    }

    public AuthorizationSave from(Instant from) {
        this.from = from;
        return this;
    }

    public AuthorizationSave to(Instant to) {
        this.to = to;
        return this;
    }

    public AuthorizationSave author(String author) {
        this.author = author;
        return this;
    }
}
