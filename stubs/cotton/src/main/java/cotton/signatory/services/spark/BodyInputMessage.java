// Stand-in for cotton.signatory.services.spark.BodyInputMessage (Cotton signatory library): parameters read only from
// the Spark request body, sent as application/x-www-form-urlencoded.
package cotton.signatory.services.spark;

import cotton.signatory.InputMessage;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import spark.Request;

public class BodyInputMessage implements InputMessage {
	private final Request request;
	private Map<String, String> parameters;

	public BodyInputMessage(Request request) {
		this.request = request;
	}

	@Override
	public String parameter(String name) {
		if (parameters == null) parameters = parse(request.body());
		return parameters.get(name);
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> result = new HashMap<>();
		if (body == null || body.isEmpty()) return result;
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			result.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return result;
	}
}
