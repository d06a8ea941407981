/*
 * Declares a Connector that sends message text to a target, with or without a subject, and returns
 * a boolean for each send.
 */
package io.mitenix.britero.shared.connectors;

import io.mitenix.britero.shared.Connector;

public interface MessagingConnector extends Connector {

	boolean sendMessage(String target, String messageText);

	boolean sendMessage(String target, String subject, String messageText);

}
