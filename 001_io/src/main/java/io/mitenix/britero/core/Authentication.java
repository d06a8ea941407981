package io.mitenix.britero.core;

import java.net.URL;
import java.util.List;

/**
 * A way to log in, with its label in the client's language and the parameters of its
 * configuration.
 */
public interface Authentication {

    String name();

    String label();

    URL icon();

    Configuration configuration();

    /**
     * These flags say whether registration and remember are allowed with this authentication.
     */
    boolean allowRegistration();

    boolean allowRemember();

    interface Configuration {
        List<Parameter> parameters();
    }

}
