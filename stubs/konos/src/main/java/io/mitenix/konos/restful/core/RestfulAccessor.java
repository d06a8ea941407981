// Stand-in for io.mitenix.konos.restful.core.RestfulAccessor (Konos REST client), over the JDK HTTP client: GET and
// POST of a path under a base URL; redirects are followed; a status outside 2xx or an I/O failure is thrown as
// RestfulFailure.
package io.mitenix.konos.restful.core;

import io.mitenix.konos.restful.exceptions.RestfulFailure;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class RestfulAccessor {
	private static final HttpClient Client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();

	public Response get(URL url, String path) throws RestfulFailure {
		return send(HttpRequest.newBuilder(uri(url, path)).GET());
	}

	public Response post(URL url, String path) throws RestfulFailure {
		return send(HttpRequest.newBuilder(uri(url, path)).POST(HttpRequest.BodyPublishers.noBody()));
	}

	private Response send(HttpRequest.Builder request) throws RestfulFailure {
		try {
			HttpResponse<String> response = Client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			if (response.statusCode() / 100 != 2) throw new RestfulFailure(String.valueOf(response.statusCode()), response.body());
			return response::body;
		} catch (IOException e) {
			throw new RestfulFailure("0", e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new RestfulFailure("0", e.getMessage());
		}
	}

	private static URI uri(URL url, String path) {
		return URI.create(url.toString().replaceAll("/+$", "") + (path.startsWith("/") ? path : "/" + path));
	}

	public interface Response {
		String content();
	}
}
