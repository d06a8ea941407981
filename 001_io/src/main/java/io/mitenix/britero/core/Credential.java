package io.mitenix.britero.core;

import io.mitenix.britero.core.exceptions.TokenNotValid;
import io.mitenix.britero.core.exceptions.VerifierNotValid;

/**
 * The OAuth 1.0 grant of a space: its request token and secret, the session and verifier set when
 * a user logs in with that request token, and the access token traded for them.
 */
public interface Credential {

    /**
     * session() and verifier() come from the login made with the request token.
     */
    Session session();

    Token requestToken();

    /**
     * The access token is traded for the request token and the verifier through createAccessToken.
     */
    Token accessToken();

    String secret();

    Verifier verifier();

    /**
     * Where the space wants the browser sent back after the login.
     */
    String callbackUrl();

    /**
     * Throws TokenNotValid unless the token is this credential's request token and it was not
     * traded yet, and VerifierNotValid unless the verifier is the one given at login.
     */
    void createAccessToken(Token requestToken, Verifier verifier) throws TokenNotValid, VerifierNotValid;

}
