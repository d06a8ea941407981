// Stand-in for io.mitenix.alexandria.restaccessor.Response (Alexandria REST client): status and body of an answer.
package io.mitenix.alexandria.restaccessor;

public interface Response {

	int code();

	String content();
}
