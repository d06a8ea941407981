package io.mitenix.britero.core;

import io.mitenix.britero.User;

/**
 * The user a credential was granted to.
 */
public interface Session {

    /**
     * A session names one user.
     */
    User user();

}
