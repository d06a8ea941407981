package io.mitenix.britero.core;

import java.net.URL;

/**
 * Public profile of an agent: its name, its label (full name or title) and how to reach it.
 */
public interface AgentInfo {

    String name();

    String label();

    /**
     * The image is a URL; the web site is a plain string.
     */
    URL image();

    String webSite();

    String email();

    String language();

}
