// Stand-in plumbing of Cotton's web server: the spark route of one action. It builds the task's Input and
// Output (the generic types of the action's task()) as proxies over the request and the response.
package cotton.framework.web;

import com.google.gson.Gson;

import cotton.framework.actions.Action;
import cotton.framework.core.Browser;
import cotton.framework.core.Client;
import cotton.framework.core.Error;
import cotton.framework.security.Secure;
import cotton.framework.security.SecurityManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import javax.servlet.MultipartConfigElement;
import javax.servlet.http.Part;

import spark.Request;
import spark.Response;

class ActionRoute implements spark.Route {
	private static final int ErrorStatus = 501;
	private final Action action;
	private final Adapters adapters;
	private final Supplier<SecurityManager> securityManager;

	ActionRoute(Action action, Adapters adapters, Supplier<SecurityManager> securityManager) {
		this.action = action;
		this.adapters = adapters;
		this.securityManager = securityManager;
	}

	/**
	 * The current client is the one named by the clientId parameter, read only when asked for (reading a
	 * parameter consumes a form body).
	 */
	@Override
	public Object handle(Request request, Response response) {
		Answer answer = new Answer();
		Browser.current(new Supplier<Client>() {
			private Client client;
			private boolean read;

			public Client get() {
				if (!read) client = Browser.client(request.queryParams("clientId"));
				read = true;
				return client;
			}
		});
		try {
			if (isMultipart(request)) request.raw().setAttribute("org.eclipse.jetty.multipartConfig", new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
			if (action instanceof Secure && !securityManager.get().check(request.queryParams("hash"), request.queryParams("signature")))
				answer.text(403, "forbidden", "text/plain");
			else execute(request, answer);
		} catch (Throwable e) {
			if (e instanceof Error) answer.error((Error) e);
			else {
				e.printStackTrace();
				answer.text(500, String.valueOf(e), "text/plain");
			}
		} finally {
			Browser.current(null);
		}
		return answer.send(response);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void execute(Request request, Answer answer) {
		Action.Task task = action.task();
		Class<?>[] types = ioTypes(action.getClass());
		task.execute((Action.Input) proxy(types[0], (method, args) -> input(request, method)), (Action.Output) proxy(types[1], (method, args) -> output(answer, method, args)));
	}

	/**
	 * The Input and Output types: the type arguments of the task() return type, from the action's class up.
	 */
	private static Class<?>[] ioTypes(Class<?> actionClass) {
		for (Class<?> type = actionClass; type != null; type = type.getSuperclass())
			for (Method method : type.getDeclaredMethods())
				if (method.getName().equals("task") && method.getParameterCount() == 0 && !method.isBridge() && method.getGenericReturnType() instanceof ParameterizedType) {
					Type[] arguments = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments();
					return new Class<?>[]{Adapters.classOf(arguments[0]), Adapters.classOf(arguments[1])};
				}
		return new Class<?>[]{Action.Input.class, Action.Output.class};
	}

	private interface Handler {
		Object handle(Method method, Object[] args) throws Exception;
	}

	private static Object proxy(Class<?> type, Handler handler) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				if (method.getName().equals("equals")) return proxy == args[0];
				if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
				return type.getSimpleName();
			}
			return handler.handle(method, args);
		});
	}

	/**
	 * request() is the spark request, files() the uploaded files, header<Name>() the header Name;
	 * requestUrl() and baseUrl() come from the address; any other name is the query (or form) parameter,
	 * else the path parameter, of that name (sessionId falls back to the current client's session).
	 */
	private Object input(Request request, Method method) throws Exception {
		String name = method.getName();
		if (name.equals("request") && method.getReturnType().isAssignableFrom(Request.class)) return request;
		if (name.equals("files")) return files(request);
		if (name.equals("requestUrl")) return request.url();
		if (name.equals("baseUrl")) {
			URL url = new URL(request.url());
			String base = url.getProtocol() + "://" + url.getAuthority();
			return method.getReturnType() == URL.class ? new URL(base) : base;
		}
		if (name.startsWith("header") && name.length() > 6) return request.headers(name.substring(6));
		String value = request.queryParams(name);
		if (value == null) value = request.params(name);
		if (value == null && name.equals("sessionId") && Browser.current() != null) value = Browser.current().session().id();
		return adapters.fromRequest(name, value, method.getReturnType(), method.getGenericReturnType());
	}

	private static List<Action.Input.File> files(Request request) throws Exception {
		List<Action.Input.File> result = new ArrayList<>();
		if (!isMultipart(request)) return result;
		for (Part part : request.raw().getParts()) {
			if (part.getSubmittedFileName() == null) continue;
			result.add(new Action.Input.File() {
				public String name() {
					return part.getSubmittedFileName();
				}

				public long size() {
					return part.getSize();
				}

				public String contentType() {
					return part.getContentType();
				}

				public InputStream content() throws IOException {
					return part.getInputStream();
				}
			});
		}
		return result;
	}

	/**
	 * redirect, write and error as Action.Output says; any other method writes its argument as JSON
	 * (binary content as a file) and returns the JSON text if it returns a String.
	 */
	private Object output(Answer answer, Method method, Object[] args) throws IOException {
		String name = method.getName();
		Object value = args != null && args.length > 0 ? args[0] : null;
		String second = args != null && args.length > 1 ? (String) args[1] : null;
		if (name.equals("redirect")) answer.location = value != null ? value.toString() : null;
		else if (name.equals("error")) answer.error((Error) value);
		else if (name.equals("write") && method.getParameterTypes()[0] == String.class) answer.text(200, (String) value, second != null ? second : "text/html");
		else if (name.equals("write") || value instanceof InputStream || value instanceof byte[] || value instanceof java.io.File) answer.file(value, second);
		else {
			String json = adapters.toResponse(name, value, method.getParameterCount() > 0 ? method.getGenericParameterTypes()[0] : Object.class);
			answer.text(200, json, "application/json");
			return method.getReturnType() == String.class ? json : null;
		}
		return null;
	}

	private static boolean isMultipart(Request request) {
		return request.contentType() != null && request.contentType().startsWith("multipart/form-data");
	}

	private static class Answer {
		private int status = 200;
		private String type;
		private Object body;
		private String location;
		private String filename;

		void text(int status, String content, String type) {
			this.status = status;
			this.body = content;
			this.type = type.contains("charset") ? type : type + "; charset=UTF-8";
		}

		/**
		 * An error: status 501 and {"code", "label", "parameters"}.
		 */
		void error(Error error) {
			Map<String, Object> content = new HashMap<>();
			content.put("code", error.code());
			content.put("label", error.label());
			content.put("parameters", error.parameters());
			text(ErrorStatus, new Gson().toJson(content), "application/json");
		}

		/**
		 * Content (stream, bytes or file) sent as an attachment when it has a file name; its type comes
		 * from the name, else from the content.
		 */
		void file(Object content, String filename) throws IOException {
			if (content instanceof java.io.File) {
				if (filename == null) filename = ((java.io.File) content).getName();
				content = Files.readAllBytes(((java.io.File) content).toPath());
			}
			if (content instanceof InputStream) try (InputStream stream = (InputStream) content) {
				content = stream.readAllBytes();
			}
			byte[] bytes = content != null ? (byte[]) content : new byte[0];
			this.status = 200;
			this.body = bytes;
			this.filename = filename;
			this.type = filename != null ? URLConnection.guessContentTypeFromName(filename) : null;
			if (this.type == null) this.type = sniff(bytes);
		}

		private static String sniff(byte[] bytes) throws IOException {
			if (bytes.length >= 4 && new String(bytes, 0, 4, StandardCharsets.ISO_8859_1).equals("%PDF")) return "application/pdf";
			String type = URLConnection.guessContentTypeFromStream(new BufferedInputStream(new ByteArrayInputStream(bytes)));
			return type != null ? type : "application/octet-stream";
		}

		Object send(Response response) {
			response.header("Access-Control-Allow-Origin", "*");
			if (location != null) {
				response.redirect(location);
				return "";
			}
			response.status(status);
			if (type != null) response.type(type);
			if (filename != null)
				response.header("Content-Disposition", "attachment; filename=\"" + filename.replace("\"", "") + "\"; filename*=UTF-8''" + URLEncoder.encode(filename, StandardCharsets.UTF_8).replace("+", "%20"));
			return body != null ? body : "";
		}
	}
}
