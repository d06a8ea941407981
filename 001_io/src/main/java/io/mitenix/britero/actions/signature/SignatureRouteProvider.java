/*
 * Registers the four signatory endpoints under /cotton-signatory: one Get for the application and
 * three Posts for parsing, storing and retrieving signatures. Each Route is an anonymous object
 * holding its path, method and action class. When asked for its action, it calls actionFor, which
 * builds a new instance of the matching class with the platform as service supplier.
 */
package io.mitenix.britero.actions.signature;

import cotton.framework.actions.Action;
import cotton.framework.actions.Router;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Britero;
import io.mitenix.britero.Configuration;
import io.mitenix.britero.RouteProvider;

import java.util.ArrayList;
import java.util.List;

public class SignatureRouteProvider implements RouteProvider {
	@Override
	public List<Route> routes() {
		return new ArrayList<Route>() {{
			add(routeFor("/cotton-signatory/application", Router.Method.Get, DownloadApplicationAction.class));
			add(routeFor("/cotton-signatory/signature", Router.Method.Post, ParseSignatureAction.class));
			add(routeFor("/cotton-signatory/store", Router.Method.Post, StoreSignatureAction.class));
			add(routeFor("/cotton-signatory/retrieve", Router.Method.Post, RetrieveSignatureAction.class));
		}};
	}

	private Route routeFor(String route, Router.Method method, Class actionClass) {
		return new Route() {
			@Override
			public String path() {
				return route;
			}

			@Override
			public Router.Method method() {
				return method;
			}

			@Override
			public <T extends Action> T action(Britero platform, MessageCarrier messageCarrier, Configuration configuration) {
				return (T) actionFor((Class<Action>) actionClass, platform, messageCarrier);
			}
		};
	}

	/**
	 * Classes are matched with isAssignableFrom in a fixed order, so a subclass of one of the four
	 * actions still gets the base action built; any other class yields null.
	 */
	private Action actionFor(Class<Action> actionClass, Britero platform, MessageCarrier messageCarrier) {
		if (DownloadApplicationAction.class.isAssignableFrom(actionClass))
			return new DownloadApplicationAction(platform, messageCarrier);
		if (ParseSignatureAction.class.isAssignableFrom(actionClass))
			return new ParseSignatureAction(platform, messageCarrier);
		if (StoreSignatureAction.class.isAssignableFrom(actionClass))
			return new StoreSignatureAction(platform, messageCarrier);
		if (RetrieveSignatureAction.class.isAssignableFrom(actionClass))
			return new RetrieveSignatureAction(platform, messageCarrier);
		return null;
	}
}
