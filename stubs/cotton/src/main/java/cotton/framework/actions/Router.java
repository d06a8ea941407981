// Stand-in for Cotton's cotton.framework.actions.Router: binds a path and an HTTP method to an action.
package cotton.framework.actions;

public interface Router {
	Routing route(String path);

	enum Method {
		Get, Post, Put, Delete
	}

	interface Routing {
		/**
		 * Without it the route answers GET only.
		 */
		Routing as(Method method);

		void with(Action action);
	}
}
