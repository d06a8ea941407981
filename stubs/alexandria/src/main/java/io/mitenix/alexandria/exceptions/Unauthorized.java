// Stand-in for io.mitenix.alexandria.exceptions.Unauthorized (Alexandria): the typed error for HTTP status 401.
package io.mitenix.alexandria.exceptions;

public class Unauthorized extends AlexandriaException {

	public Unauthorized(String message) {
		super(message);
	}
}
