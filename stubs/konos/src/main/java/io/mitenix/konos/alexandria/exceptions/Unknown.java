// Stand-in for io.mitenix.konos.alexandria.exceptions.Unknown (Konos): a checked error carrying a message.
package io.mitenix.konos.alexandria.exceptions;

public class Unknown extends Exception {

	public Unknown(String message) {
		super(message);
	}
}
