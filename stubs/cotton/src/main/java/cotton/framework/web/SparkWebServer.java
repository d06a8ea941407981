// Stand-in for Cotton's cotton.framework.web.SparkWebServer, over spark-core: static files of the web
// directory (on disk if it exists there, and under the same name on the classpath), one spark route per
// route(path).as(method).with(action), adapters by name, the security manager and the /push socket.
package cotton.framework.web;

import cotton.framework.actions.Action;
import cotton.framework.actions.RequestAdapter;
import cotton.framework.actions.ResponseAdapter;
import cotton.framework.actions.Router;
import cotton.framework.security.NullSecurityManager;
import cotton.framework.security.SecurityManager;
import cotton.framework.web.services.PushService;

import java.io.File;

public class SparkWebServer implements Router {
	private static final long PushIdleTimeout = 60 * 60 * 1000L;
	private final spark.Service http;
	private final Adapters adapters = new Adapters();
	private SecurityManager securityManager = new NullSecurityManager();
	private final java.util.Map<String, spark.Route> literalRoutes = new java.util.HashMap<>();

	public SparkWebServer(int port, String webDirectory) {
		this.http = spark.Service.ignite().port(port);
		String directory = webDirectory.replaceAll("^/+|/+$", "");
		http.staticFiles.location("/" + directory);
		if (new File(directory).isDirectory()) http.staticFiles.externalLocation(new File(directory).getAbsolutePath());
	}

	public void register(SecurityManager securityManager) {
		this.securityManager = securityManager;
	}

	/**
	 * Opens the /push websocket; call it before the first route.
	 */
	public void register(PushService pushService) {
		http.webSocketIdleTimeoutMillis(PushIdleTimeout);
		http.webSocket("/push", pushService);
	}

	public Adaptation<RequestAdapter<?>> adaptRequest(String... names) {
		return adapter -> adapters.addRequest(adapter, names);
	}

	public Adaptation<ResponseAdapter<?>> adaptResponse(String... names) {
		return adapter -> adapters.addResponse(adapter, names);
	}

	public Adapters adapters() {
		return adapters;
	}

	@Override
	public Routing route(String path) {
		return new Routing() {
			private Method method = Method.Get;

			@Override
			public Routing as(Method method) {
				this.method = method;
				return this;
			}

			@Override
			public void with(Action action) {
				add(path.isEmpty() ? "/" : path, method, new ActionRoute(action, adapters, () -> securityManager));
			}
		};
	}

	/**
	 * A path without parameters wins over a parameter route registered before it
	 * (e.g. /authentication/mobile over /authentication/:requestToken).
	 */
	private void add(String path, Method method, spark.Route action) {
		spark.Route route = action;
		if (path.contains(":")) route = (request, response) -> {
			spark.Route literal = literalRoutes.get(method + " " + request.pathInfo());
			return (literal != null ? literal : action).handle(request, response);
		};
		else literalRoutes.put(method + " " + path, action);
		if (method == Method.Get) http.get(path, route);
		else if (method == Method.Post) http.post(path, route);
		else if (method == Method.Put) http.put(path, route);
		else http.delete(path, route);
	}

	public interface Adaptation<A> {
		void with(A adapter);
	}
}
