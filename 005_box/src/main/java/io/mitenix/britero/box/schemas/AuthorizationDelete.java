/*
 * Serializable record of an authorization deletion: the authorization's name, the author and a
 * timestamp. Getters and setters share those names, and the setters return this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class AuthorizationDelete implements Serializable {
    /**
     * ts is null until set, while name and author start as empty strings.
     */
    private Instant ts;
    private String name = "";
    private String author = "";

    public Instant ts() {
        return ts;
    }

    public String name() {
        return name;
    }

    public String author() {
        return author;
    }

    public AuthorizationDelete ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public AuthorizationDelete name(String name) {
        this.name = name;
        return this;
    }

    public AuthorizationDelete author(String author) {
        this.author = author;
        return this;
    }
}
