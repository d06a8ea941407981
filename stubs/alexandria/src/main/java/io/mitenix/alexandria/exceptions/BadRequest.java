// Stand-in for io.mitenix.alexandria.exceptions.BadRequest (Alexandria): the typed error for HTTP status 400.
package io.mitenix.alexandria.exceptions;

public class BadRequest extends AlexandriaException {

	public BadRequest(String message) {
		super(message);
	}
}
