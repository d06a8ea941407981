// Stand-in for io.mitenix.pandora.exceptions.NotFound (pandora framework): a checked error of an agent request.
package io.mitenix.pandora.exceptions;

public class NotFound extends Exception {
	public NotFound(String message) {
		super(message);
	}
}
