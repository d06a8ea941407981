/*
 * Serializable bundle tying a username to an Identity, an Authentication and an
 * AuthenticationDialog, with getters of the same names and chainable setters.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class AuthenticationProfile implements Serializable {
    private String username = "";
    /**
     * The three nested objects have no defaults, so their getters return null until they are set,
     * while username starts empty. Callers that read nested fields must allow for that null.
     */
    private Identity identity;
    private Authentication authentication;
    private AuthenticationDialog dialog;

    public String username() {
        return username;
    }

    public Identity identity() {
        return identity;
    }

    public Authentication authentication() {
        return authentication;
    }

    public AuthenticationDialog dialog() {
        return dialog;
    }

    public AuthenticationProfile username(String username) {
        this.username = username;
        return this;
    }

    public AuthenticationProfile identity(Identity identity) {
        this.identity = identity;
        return this;
    }

    public AuthenticationProfile authentication(Authentication authentication) {
        this.authentication = authentication;
        return this;
    }

    public AuthenticationProfile dialog(AuthenticationDialog dialog) {
        this.dialog = dialog;
        return this;
    }
}
