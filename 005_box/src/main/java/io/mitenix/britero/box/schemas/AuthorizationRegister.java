/*
 * Serializable record registering an authorization of a given type for a worker over a from-to
 * period, with author and timestamp. Each field has a getter of the same name and a chainable
 * setter.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class AuthorizationRegister implements Serializable {
    /**
     * All three Instant fields, ts, from and to, start null, while the strings start empty.
     */
    private Instant ts;
    private String type = "";
    private String worker = "";
    private Instant from;
    private Instant to;
    private String author = "";

    public Instant ts() {
        return ts;
    }

    public String type() {
        return type;
    }

    public String worker() {
        return worker;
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

    public AuthorizationRegister ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public AuthorizationRegister type(String type) {
        this.type = type;
        return this;
    }

    public AuthorizationRegister worker(String worker) {
        this.worker = worker;
        return this;
    }

    /**
     * from and to are set independently, so nothing here checks that from precedes to.
     */
    public AuthorizationRegister from(Instant from) {
        this.from = from;
        return this;
    }

    public AuthorizationRegister to(Instant to) {
        this.to = to;
        return this;
    }

    public AuthorizationRegister author(String author) {
        this.author = author;
        return this;
    }
}
