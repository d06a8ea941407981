// Stand-in for io.mitenix.konos.alexandria.exceptions.Conflict (Konos): a checked error carrying a message.
package io.mitenix.konos.alexandria.exceptions;

public class Conflict extends Exception {

	public Conflict(String message) {
		super(message);
	}
}
