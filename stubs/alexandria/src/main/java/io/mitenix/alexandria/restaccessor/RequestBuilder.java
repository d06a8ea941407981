// Stand-in for io.mitenix.alexandria.restaccessor.RequestBuilder (Alexandria REST client), over the JDK HTTP client.
// Header, query and entity values go through RequestAdapter (a String as it is, others as JSON); null values are left
// out. Entity parts are sent as form fields of the body. The built Request is serializable, so that an OutBox can keep
// it. Redirects are followed. A status outside 2xx is thrown as the typed exception (400 BadRequest, 401 Unauthorized,
// 404 NotFound, 409 Conflict, 5xx InternalServerError, others Unknown) with the body as message; an I/O failure as
// InternalServerError.
package io.mitenix.alexandria.restaccessor;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Conflict;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.exceptions.Unknown;
import io.mitenix.alexandria.restaccessor.adapters.RequestAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class RequestBuilder {
	private static final HttpClient Client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();
	private final URL url;
	private int timeOut = 120000;
	private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
	private final Map<String, String> query = new LinkedHashMap<>();
	private final Map<String, String> entity = new LinkedHashMap<>();

	public RequestBuilder(URL url) {
		this.url = url;
	}

	public RequestBuilder timeOut(int millis) {
		this.timeOut = millis;
		return this;
	}

	public RequestBuilder headerParameter(String name, Object value) {
		if (value != null) headers.put(name, RequestAdapter.adapt(value));
		return this;
	}

	public RequestBuilder queryParameter(String name, Object value) {
		if (value != null) query.put(name, RequestAdapter.adapt(value));
		return this;
	}

	public RequestBuilder entityPart(String name, Object content) {
		if (content != null) entity.put(name, RequestAdapter.adapt(content));
		return this;
	}

	public RequestBuilder bearerAuth(String token) {
		headers.put("Authorization", "Bearer " + token);
		return this;
	}

	public Request build(Method method, String path) {
		String base = url.toString().replaceAll("/+$", "");
		String uri = base + (path.startsWith("/") ? path : "/" + path) + (query.isEmpty() ? "" : "?" + encode(query));
		return new Call(method, uri, timeOut, new LinkedHashMap<>(headers), entity.isEmpty() ? null : encode(entity));
	}

	private static String encode(Map<String, String> values) {
		return values.entrySet().stream()
				.map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
				.collect(Collectors.joining("&"));
	}

	public enum Method {
		GET, POST
	}

	public interface Request extends Serializable {
		Response execute() throws AlexandriaException;
	}

	private static class Call implements Request {
		private final Method method;
		private final String uri;
		private final int timeOut;
		private final LinkedHashMap<String, String> headers;
		private final String form;

		Call(Method method, String uri, int timeOut, LinkedHashMap<String, String> headers, String form) {
			this.method = method;
			this.uri = uri;
			this.timeOut = timeOut;
			this.headers = headers;
			this.form = form;
		}

		@Override
		public Response execute() throws AlexandriaException {
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(uri));
			if (timeOut > 0) request.timeout(Duration.ofMillis(timeOut));
			headers.forEach(request::header);
			if (form != null) request.header("Content-Type", "application/x-www-form-urlencoded");
			request.method(method.name(), form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form));
			HttpResponse<String> response;
			try {
				response = Client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			} catch (IOException e) {
				throw new InternalServerError(String.valueOf(e.getMessage()));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new InternalServerError(String.valueOf(e.getMessage()));
			}
			int code = response.statusCode();
			String body = response.body();
			if (code / 100 != 2) throw failure(code, body == null || body.isEmpty() ? "HTTP " + code : body);
			return new Response() {
				public int code() {
					return code;
				}

				public String content() {
					return body;
				}
			};
		}

		private static AlexandriaException failure(int code, String message) {
			if (code == 400) return new BadRequest(message);
			if (code == 401) return new Unauthorized(message);
			if (code == 404) return new NotFound(message);
			if (code == 409) return new Conflict(message);
			if (code / 100 == 5) return new InternalServerError(message);
			return new Unknown(message);
		}
	}
}
