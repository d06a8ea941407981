// Stand-in for io.mitenix.konos.alexandria.exceptions.Unauthorized (Konos): a checked error carrying a message.
package io.mitenix.konos.alexandria.exceptions;

public class Unauthorized extends Exception {

	public Unauthorized(String message) {
		super(message);
	}
}
