/*
 * Outgoing mail server settings: host, port, TLS or SSL, login and sender address.
 */
package io.mitenix.britero.core;

public interface MailConfiguration {

    String host();

    int port();

    boolean useTLS();

    boolean useSSL();

    String username();

    String password();

    String from();

}
