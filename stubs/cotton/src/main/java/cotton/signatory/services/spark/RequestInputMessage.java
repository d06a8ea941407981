// Stand-in for cotton.signatory.services.spark.RequestInputMessage (Cotton signatory library): parameters read from
// the whole Spark request (query string, and form fields of the body).
package cotton.signatory.services.spark;

import cotton.signatory.InputMessage;

import spark.Request;

public class RequestInputMessage implements InputMessage {
	private final Request request;

	public RequestInputMessage(Request request) {
		this.request = request;
	}

	@Override
	public String parameter(String name) {
		return request.queryParams(name);
	}
}
