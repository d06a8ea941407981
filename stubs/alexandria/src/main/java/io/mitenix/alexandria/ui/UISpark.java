// Stand-in for io.mitenix.alexandria.ui.UISpark (Alexandria UI), over spark-core: the app's HTTP server. Each
// route(path) method hands every request to a ResourceCaller with a fresh UISparkManager; an AlexandriaException
// becomes the answer's status (NotFound 404, BadRequest 400, Unauthorized 401, others 500) with its message.
// push(pushService) mounts the websocket; it must come before the first route. The browser renderer stand-in
// (/alexandria-ui.js) is served from the classpath folder alexandria-ui.
package io.mitenix.alexandria.ui;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.push.PushService;
import io.mitenix.alexandria.ui.spark.UISparkManager;

import spark.Request;
import spark.Response;
import spark.Service;

public class UISpark {
	private static final long PushIdleTimeout = 60 * 60 * 1000L;
	private final Service http;
	private final AuthService authService;
	private PushService pushService;

	/**
	 * Port 0 takes a free port (see port() once started). Without an auth service every visitor is let in anonymously.
	 */
	public UISpark(int port, AuthService authService) {
		this.http = Service.ignite().port(port);
		this.authService = authService;
		http.staticFiles.location("/alexandria-ui");
	}

	public Router route(String path) {
		return new Router(path);
	}

	public void start() {
		http.init();
		http.awaitInitialization();
	}

	public void stop() {
		http.stop();
		http.awaitStop();
	}

	public int port() {
		return http.port();
	}

	public AuthService authService() {
		return authService;
	}

	public PushService pushService() {
		return pushService;
	}

	private String handle(ResourceCaller caller, Request request, Response response) {
		UISparkManager manager = new UISparkManager(this, request, response);
		try {
			caller.call(manager);
			return manager.body();
		} catch (AlexandriaException e) {
			response.status(status(e));
			return e.message();
		}
	}

	private void filter(ResourceCaller caller, Request request, Response response) {
		try {
			caller.call(new UISparkManager(this, request, response));
		} catch (AlexandriaException e) {
			throw http.halt(status(e), e.message());
		}
	}

	private static int status(AlexandriaException e) {
		if (e instanceof NotFound) return 404;
		if (e instanceof BadRequest) return 400;
		if (e instanceof Unauthorized) return 401;
		return 500;
	}

	public class Router {
		private final String path;

		private Router(String path) {
			this.path = path;
		}

		public Router before(ResourceCaller caller) {
			http.before(path, (request, response) -> filter(caller, request, response));
			return this;
		}

		public Router get(ResourceCaller caller) {
			http.get(path, (request, response) -> handle(caller, request, response));
			return this;
		}

		public Router post(ResourceCaller caller) {
			http.post(path, (request, response) -> handle(caller, request, response));
			return this;
		}

		public Router after(ResourceCaller caller) {
			http.after(path, (request, response) -> filter(caller, request, response));
			return this;
		}

		public void push(PushService pushService) {
			UISpark.this.pushService = pushService;
			http.webSocketIdleTimeoutMillis(PushIdleTimeout);
			http.webSocket(path, pushService);
		}
	}

	public interface ResourceCaller {
		void call(UISparkManager manager) throws AlexandriaException;
	}
}
