// Stand-in for io.mitenix.pandora.exceptions.Conflict (pandora framework): a checked error of an agent request.
package io.mitenix.pandora.exceptions;

public class Conflict extends Exception {
	public Conflict(String message) {
		super(message);
	}
}
