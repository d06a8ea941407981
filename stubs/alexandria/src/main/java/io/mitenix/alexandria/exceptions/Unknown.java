// Stand-in for io.mitenix.alexandria.exceptions.Unknown (Alexandria): the typed error for any other failure.
package io.mitenix.alexandria.exceptions;

public class Unknown extends AlexandriaException {

	public Unknown(String message) {
		super(message);
	}
}
