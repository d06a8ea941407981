// Stand-in for io.mitenix.alexandria.restaccessor.exceptions.RestfulFailure (Alexandria REST client): the code is the
// HTTP status as a decimal string ("0" when no answer came), the label the message.
package io.mitenix.alexandria.restaccessor.exceptions;

public class RestfulFailure extends Exception {
	private final String code;

	public RestfulFailure(String code, String message) {
		super(message);
		this.code = code;
	}

	public String code() {
		return code;
	}

	public String label() {
		return getMessage();
	}
}
