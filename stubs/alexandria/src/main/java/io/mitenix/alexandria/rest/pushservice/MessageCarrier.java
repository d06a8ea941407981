// Stand-in for io.mitenix.alexandria.rest.pushservice.MessageCarrier (Alexandria): carries a notifier's messages to
// the browser client it talks to, over the client's push socket.
package io.mitenix.alexandria.rest.pushservice;

import io.mitenix.alexandria.ui.services.push.UIClient;

public class MessageCarrier {
	private final UIClient client;

	public MessageCarrier(UIClient client) {
		this.client = client;
	}

	public void notifyClient(String message) {
		client.send(message);
	}
}
