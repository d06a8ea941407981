// Stand-in for io.mitenix.alexandria.ui.spark.UISparkManager (Alexandria UI): one HTTP request to the UI server and
// its answer. The session is the servlet session's (cookie); the current client is the one a display request named.
package io.mitenix.alexandria.ui.spark;

import io.mitenix.alexandria.ui.UISpark;
import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.push.PushService;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UISession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLConnection;

import spark.Request;
import spark.Response;

public class UISparkManager {
	private static final String ClientAttribute = "alexandria.client";
	private final UISpark spark;
	private final Request request;
	private final Response response;
	private String body = "";

	public UISparkManager(UISpark spark, Request request, Response response) {
		this.spark = spark;
		this.request = request;
		this.response = response;
	}

	public String fromPath(String name) {
		return request.params(name);
	}

	/**
	 * A query or form parameter.
	 */
	public String fromQuery(String name) {
		return request.queryParams(name);
	}

	public UISession currentSession() {
		return pushService().session(request.session(true).id(), spark.authService());
	}

	public UIClient client(String id) {
		return id != null ? pushService().client(id) : null;
	}

	public UIClient currentClient() {
		return request.attribute(ClientAttribute);
	}

	public void currentClient(UIClient client) {
		request.attribute(ClientAttribute, client);
	}

	public PushService pushService() {
		return spark.pushService();
	}

	public AuthService authService() {
		return spark.authService();
	}

	public String requestUrl() {
		return request.url() + (request.queryString() != null ? "?" + request.queryString() : "");
	}

	public void redirect(String url) {
		response.redirect(url);
	}

	public void write(String html) {
		response.type("text/html; charset=utf-8");
		body = html;
	}

	public void write(InputStream content, String label, boolean embedded) {
		String type = URLConnection.guessContentTypeFromName(label);
		response.type(type != null ? type : "application/octet-stream");
		response.header("Content-Disposition", (embedded ? "inline" : "attachment") + "; filename=\"" + label + "\"");
		try (InputStream input = content; OutputStream output = response.raw().getOutputStream()) {
			input.transferTo(output);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String body() {
		return body;
	}
}
