// Stand-in for io.mitenix.alexandria.exceptions.NotFound (Alexandria): the typed error for HTTP status 404.
package io.mitenix.alexandria.exceptions;

public class NotFound extends AlexandriaException {

	public NotFound(String message) {
		super(message);
	}
}
