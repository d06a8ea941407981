// Stand-in for io.mitenix.alexandria.exceptions.InternalServerError (Alexandria): the typed error for HTTP status 500.
package io.mitenix.alexandria.exceptions;

public class InternalServerError extends AlexandriaException {

	public InternalServerError(String message) {
		super(message);
	}
}
