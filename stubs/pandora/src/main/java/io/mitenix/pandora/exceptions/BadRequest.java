// Stand-in for io.mitenix.pandora.exceptions.BadRequest (pandora framework): a checked error of an agent request.
package io.mitenix.pandora.exceptions;

public class BadRequest extends Exception {
	public BadRequest(String message) {
		super(message);
	}
}
