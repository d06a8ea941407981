/*
 * Public identity of the application: its name, title, subtitle, logo and push server address.
 */
package io.mitenix.britero.core;

import java.net.URI;
import java.net.URL;

public interface BriteroInfo {

    String name();

    String title();

    String subtitle();

    URL logo();

    URI pushServerUri();

}
