package io.mitenix.britero;

import cotton.framework.actions.Action;
import cotton.framework.actions.Router;
import cotton.framework.displays.MessageCarrier;

import java.util.List;

/**
 * A source of extra routes, each building its own action once the server is wired.
 */
public interface RouteProvider {

	/**
	 * Each route pairs a path and method with a factory that builds its action.
	 */
	List<Route> routes();

	interface Route {
		String path();

		Router.Method method();

		<T extends Action> T action(Britero platform, MessageCarrier carrier, Configuration configuration);
	}
}
