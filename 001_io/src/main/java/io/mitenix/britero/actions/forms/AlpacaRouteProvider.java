/*
 * Supplies the four file routes under a work field: upload, download, thumbnail and delete. Each
 * route is an anonymous Route that holds a path, a method and an action class. Its action(...)
 * builds a fresh action from the platform and message carrier on every call, through actionFor.
 */
package io.mitenix.britero.actions.forms;

import cotton.framework.actions.Action;
import cotton.framework.actions.Router;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Britero;
import io.mitenix.britero.Configuration;
import io.mitenix.britero.RouteProvider;
import io.mitenix.britero.actions.forms.alpaca.GetFileAction;
import io.mitenix.britero.actions.forms.alpaca.GetFileThumbnailAction;
import io.mitenix.britero.actions.forms.alpaca.RegisterFileAction;
import io.mitenix.britero.actions.forms.alpaca.RemoveFileAction;

import java.util.ArrayList;
import java.util.List;

public class AlpacaRouteProvider implements RouteProvider {

	@Override
	public List<Route> routes() {
		// The GET and DELETE entries share the path /work/:work/field/:field/file/:name and are
		// told apart only by method.
		return new ArrayList<Route>() {{
			this.add(routeFor("/work/:work/field/:field/file", Router.Method.Post, RegisterFileAction.class));
			this.add(routeFor("/work/:work/field/:field/file/:name", Router.Method.Get, GetFileAction.class));
			this.add(routeFor("/work/:work/field/:field/file/:name/thumb", Router.Method.Get, GetFileThumbnailAction.class));
			this.add(routeFor("/work/:work/field/:field/file/:name", Router.Method.Delete, RemoveFileAction.class));
		}};
	}

	private Route routeFor(String route, Router.Method method, Class<? extends Action> actionClass) {
		return new Route() {
			@Override
			public String path() {
				return route;
			}

			@Override
			public Router.Method method() {
				return method;
			}

			// The built action is cast to whatever type the caller expects.
			@Override
			public <T extends Action> T action(Britero platform, MessageCarrier messageCarrier, Configuration configuration) {
				return (T) actionFor(actionClass, platform, messageCarrier);
			}
		};
	}

	/**
	 * Any other class yields null.
	 */
	private Action actionFor(Class<? extends Action> actionClass, Britero platform, MessageCarrier messageCarrier) {
		// Checks run in this order with isAssignableFrom, so a class assignable to two of these
		// types is built as the first match; e.g. GetFileAction.class fails the first check,
		// matches the second and yields a new GetFileAction.
		if (RegisterFileAction.class.isAssignableFrom(actionClass)) return new RegisterFileAction(platform, messageCarrier);
		if (GetFileAction.class.isAssignableFrom(actionClass)) return new GetFileAction(platform, messageCarrier);
		if (GetFileThumbnailAction.class.isAssignableFrom(actionClass)) return new GetFileThumbnailAction(platform, messageCarrier);
		if (RemoveFileAction.class.isAssignableFrom(actionClass)) return new RemoveFileAction(platform, messageCarrier);
		return null;
	}
}
