// Stand-in for io.mitenix.alexandria.restaccessor.core.RestAccessor (Alexandria REST client), over the JDK HTTP
// client: GET sends the parameters as query string, POST as a form body; with files, POST and PUT send a
// multipart/form-data body (the parameters as text fields, then each non-null file as a part named "file");
// getResource reads the answer as a Resource (name from Content-Disposition, type from Content-Type). Redirects are
// followed; a status outside 2xx or an I/O failure is thrown as RestfulFailure.
package io.mitenix.alexandria.restaccessor.core;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.alexandria.restaccessor.exceptions.RestfulFailure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class RestAccessor implements io.mitenix.alexandria.restaccessor.RestAccessor {
	private static final HttpClient Client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();
	private static final Pattern FileName = Pattern.compile("filename=\"?([^\";]+)\"?");

	public RestAccessor() {
	}

	@Override
	public Response get(URL url, String path, Map<String, String> parameters) throws RestfulFailure {
		return response(send(HttpRequest.newBuilder(uri(url, path, encode(parameters))).GET(), HttpResponse.BodyHandlers.ofString()));
	}

	@Override
	public Response post(URL url, String path, Map<String, String> parameters) throws RestfulFailure {
		return response(send(HttpRequest.newBuilder(uri(url, path, ""))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(encode(parameters))), HttpResponse.BodyHandlers.ofString()));
	}

	public Response post(URL url, String path, Map<String, String> parameters, List<Resource> resources) throws RestfulFailure {
		return multipart("POST", url, path, parameters, resources);
	}

	public Response put(URL url, String path, Map<String, String> parameters, List<Resource> resources) throws RestfulFailure {
		return multipart("PUT", url, path, parameters, resources);
	}

	public Resource getResource(URL url, String path, Map<String, String> parameters) throws RestfulFailure {
		HttpResponse<byte[]> response = send(HttpRequest.newBuilder(uri(url, path, encode(parameters))).GET(), HttpResponse.BodyHandlers.ofByteArray());
		Matcher name = FileName.matcher(response.headers().firstValue("Content-Disposition").orElse(""));
		return new Resource(name.find() ? name.group(1) : null, response.headers().firstValue("Content-Type").orElse(null), response.body());
	}

	private Response multipart(String method, URL url, String path, Map<String, String> parameters, List<Resource> resources) throws RestfulFailure {
		String boundary = UUID.randomUUID().toString();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (parameters != null) parameters.forEach((name, value) -> {
			if (value != null) write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n");
		});
		try {
			for (Resource resource : resources) {
				if (resource == null) continue;
				write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + resource.name() + "\"\r\n");
				write(body, "Content-Type: " + (resource.type() != null ? resource.type() : "application/octet-stream") + "\r\n\r\n");
				body.write(resource.stream().readAllBytes());
				write(body, "\r\n");
			}
		} catch (IOException e) {
			throw new RestfulFailure("0", e.getMessage());
		}
		write(body, "--" + boundary + "--\r\n");
		return response(send(HttpRequest.newBuilder(uri(url, path, ""))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.method(method, HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())), HttpResponse.BodyHandlers.ofString()));
	}

	private static void write(ByteArrayOutputStream body, String text) {
		body.writeBytes(text.getBytes(StandardCharsets.UTF_8));
	}

	private static Response response(HttpResponse<String> response) {
		return new Response() {
			public int code() {
				return response.statusCode();
			}

			public String content() {
				return response.body();
			}
		};
	}

	private <T> HttpResponse<T> send(HttpRequest.Builder request, HttpResponse.BodyHandler<T> handler) throws RestfulFailure {
		try {
			HttpResponse<T> response = Client.send(request.build(), handler);
			if (response.statusCode() / 100 != 2) throw new RestfulFailure(String.valueOf(response.statusCode()), text(response.body()));
			return response;
		} catch (IOException e) {
			throw new RestfulFailure("0", e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new RestfulFailure("0", e.getMessage());
		}
	}

	private static String text(Object body) {
		return body instanceof byte[] ? new String((byte[]) body, StandardCharsets.UTF_8) : (String) body;
	}

	private static URI uri(URL url, String path, String query) {
		String base = url.toString().replaceAll("/+$", "");
		String tail = path == null || path.isEmpty() ? "" : path.startsWith("/") ? path : "/" + path;
		String full = base + tail;
		return URI.create(query.isEmpty() ? full : full + (full.contains("?") ? "&" : "?") + query);
	}

	private static String encode(Map<String, String> parameters) {
		if (parameters == null) return "";
		return parameters.entrySet().stream().filter(e -> e.getValue() != null)
				.map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
				.collect(Collectors.joining("&"));
	}
}
