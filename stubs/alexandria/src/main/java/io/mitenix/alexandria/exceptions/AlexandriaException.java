// Stand-in for io.mitenix.alexandria.exceptions.AlexandriaException (Alexandria): checked base of the framework's
// typed errors; message() is the text the failure carried.
package io.mitenix.alexandria.exceptions;

public class AlexandriaException extends Exception {

	public AlexandriaException(String message) {
		super(message);
	}

	public String message() {
		return getMessage();
	}
}
