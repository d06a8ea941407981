// Stand-in for io.mitenix.alexandria.exceptions.Conflict (Alexandria): the typed error for HTTP status 409.
package io.mitenix.alexandria.exceptions;

public class Conflict extends AlexandriaException {

	public Conflict(String message) {
		super(message);
	}
}
