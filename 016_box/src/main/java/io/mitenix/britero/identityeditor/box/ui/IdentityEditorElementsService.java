/*
 * Wires the identity editor's web UI onto a UISpark server. It registers the page, asset,
 * authentication-callback and push routes, then one set of routes per display. Every display path
 * gets a before filter, a POST handler and an after filter, and most displays also get a
 * push-channel key. Several displays also have a proxy variant with its own requester and a
 * "personify" POST endpoint. `init` is the entry point: it configures the box and installs its
 * route manager before any route is added, and it calls `initDisplays` last, which finishes by
 * binding each notifier class to its display class.
 */
package io.mitenix.britero.identityeditor.box.ui;

import io.mitenix.alexandria.ui.UI;
import io.mitenix.alexandria.ui.UISpark;
import io.mitenix.alexandria.ui.displays.DisplayRouteDispatcher;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.requesters.TemplatePushRequester;
import io.mitenix.alexandria.ui.displays.requesters.TemplateRequester;
import io.mitenix.alexandria.ui.resources.AssetResourceLoader;
import io.mitenix.alexandria.ui.services.push.PushService;
import io.mitenix.alexandria.ui.spark.resources.AfterDisplayRequest;
import io.mitenix.alexandria.ui.spark.resources.AssetResource;
import io.mitenix.alexandria.ui.spark.resources.AuthenticateCallbackResource;
import io.mitenix.alexandria.ui.spark.resources.BeforeDisplayRequest;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityDialogNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityDialogProxyNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityEditorNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityEditorProxyNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityViewerNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityViewerProxyNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.ProfileEditorNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.ProfileEditorProxyNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.PropertyEditorNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.PropertyEditorProxyNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.PropertyViewerNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.PropertyViewerProxyNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.TeamEditorNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.TeamEditorProxyNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.requesters.IdentityDialogProxyRequester;
import io.mitenix.britero.identityeditor.box.ui.displays.requesters.IdentityEditorProxyRequester;
import io.mitenix.britero.identityeditor.box.ui.displays.requesters.IdentityViewerProxyRequester;
import io.mitenix.britero.identityeditor.box.ui.displays.requesters.ProfileEditorProxyRequester;
import io.mitenix.britero.identityeditor.box.ui.displays.requesters.PropertyEditorProxyRequester;
import io.mitenix.britero.identityeditor.box.ui.displays.requesters.PropertyViewerProxyRequester;
import io.mitenix.britero.identityeditor.box.ui.displays.requesters.TeamEditorProxyRequester;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.ErrorTemplate;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.Footer;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.Header;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.IdentityDialog;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.IdentityDialogProxy;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.IdentityEditor;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.IdentityEditorProxy;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.IdentityViewer;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.IdentityViewerProxy;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.ProfileEditor;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.ProfileEditorProxy;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.ProfileTemplate;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.PropertyEditor;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.PropertyEditorProxy;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.PropertyViewer;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.PropertyViewerProxy;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.TeamEditor;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.TeamEditorProxy;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.TeamTemplate;
import io.mitenix.britero.identityeditor.box.ui.resources.ErrorResource;
import io.mitenix.britero.identityeditor.box.ui.resources.HomeResource;
import io.mitenix.britero.identityeditor.box.ui.resources.IdentityDialogProxyResource;
import io.mitenix.britero.identityeditor.box.ui.resources.IdentityEditorProxyResource;
import io.mitenix.britero.identityeditor.box.ui.resources.IdentityViewerProxyResource;
import io.mitenix.britero.identityeditor.box.ui.resources.ProfileEditorProxyResource;
import io.mitenix.britero.identityeditor.box.ui.resources.ProfileResource;
import io.mitenix.britero.identityeditor.box.ui.resources.PropertyEditorProxyResource;
import io.mitenix.britero.identityeditor.box.ui.resources.PropertyViewerProxyResource;
import io.mitenix.britero.identityeditor.box.ui.resources.TeamEditorProxyResource;
import io.mitenix.britero.identityeditor.box.ui.resources.TeamResource;

/**
 * Holds only static members, so nothing is shared between calls except the spark, box and push
 * service passed in. The inherited `register`, `routeManager` and `notifierProvider` helpers do
 * the framework-side work.
 */
public class IdentityEditorElementsService extends UI {


	/**
	 * Builds the whole UI in one pass: box setup, then the fixed top-level routes, then the
	 * display routes through `initDisplays`. It should run once per server, because each call adds
	 * every route and push key again.
	 */
	public static void init(UISpark spark, IdentityEditorBox box, PushService pushService, DisplayRouteDispatcher routeDispatcher) {
		// Runs before the route manager is handed to the box, so anything the box needs from its
		// configuration is in place before routes start dispatching through it.
		box.configuration();
		// The route manager is built from the same spark and dispatcher used for every later route
		// and stored on the box. The page resources below receive that box.
		box.routeManager(routeManager(spark, routeDispatcher));
		// The push endpoint is handed the push service itself. The per-display keys added in the
		// init methods (for example "identityviewer") are registered on this same service.
		spark.route("/push").push(pushService);
			// The callback is registered both with and without a trailing slash so that either
			// form of the path reaches the same resource. Each request builds a new resource and
			// calls `notifierProvider()` at request time, not at registration.
			spark.route("/authenticate-callback").get(manager -> new AuthenticateCallbackResource(manager, notifierProvider()).execute());
			spark.route("/authenticate-callback/").get(manager -> new AuthenticateCallbackResource(manager, notifierProvider()).execute());
			// The `:name` path segment is the asset to serve. A new `AssetResourceLoader` over the
			// box is created each time the loader function runs, and the loader gets the name as
			// its argument.
			spark.route("/asset/:name").get(manager -> new AssetResource(name -> new AssetResourceLoader(box).load(name), manager, notifierProvider()).execute());
			// "/alexandria/user" and the root path "/" both build a `HomeResource`, so the two
			// URLs return the same page.
			spark.route("/alexandria/user").get(manager -> new HomeResource(box, manager, notifierProvider()).execute());
			spark.route("/").get(manager -> new HomeResource(box, manager, notifierProvider()).execute());
			// Team, profile and error pages follow the same pattern as home: a GET builds a fresh
			// resource with the box, the request manager and a notifier provider, then executes
			// it.
			spark.route("/team").get(manager -> new TeamResource(box, manager, notifierProvider()).execute());
			spark.route("/profile").get(manager -> new ProfileResource(box, manager, notifierProvider()).execute());
			spark.route("/error").get(manager -> new ErrorResource(box, manager, notifierProvider()).execute());
			// Seven "personify" POST endpoints follow, one per proxy display. `:displayId` in the
			// path picks the display instance, and each path is handled by its matching
			// ProxyResource class. These are separate from the "/…proxy/:displayId" display routes
			// added in `initDisplays`.
			spark.route("/identityviewerproxy/:displayId/personify").post(manager -> new IdentityViewerProxyResource(box, manager, notifierProvider()).execute());
			spark.route("/identitydialogproxy/:displayId/personify").post(manager -> new IdentityDialogProxyResource(box, manager, notifierProvider()).execute());
			spark.route("/identityeditorproxy/:displayId/personify").post(manager -> new IdentityEditorProxyResource(box, manager, notifierProvider()).execute());
			spark.route("/propertyviewerproxy/:displayId/personify").post(manager -> new PropertyViewerProxyResource(box, manager, notifierProvider()).execute());
			spark.route("/propertyeditorproxy/:displayId/personify").post(manager -> new PropertyEditorProxyResource(box, manager, notifierProvider()).execute());
			spark.route("/profileeditorproxy/:displayId/personify").post(manager -> new ProfileEditorProxyResource(box, manager, notifierProvider()).execute());
			spark.route("/teameditorproxy/:displayId/personify").post(manager -> new TeamEditorProxyResource(box, manager, notifierProvider()).execute());
		// Display routes are added after the top-level ones. Inside it, the notifier registrations
		// happen last, after every display route and push key exists.
		initDisplays(spark, pushService);
	}

	/**
	 * Calls one init method per display, then binds the notifiers. Editors and viewers with
	 * proxies come first, then the template-only displays (team, profile, error, header, footer).
	 * Adding a display means adding an init call here and a matching line in `registerNotifiers`.
	 */
	public static void initDisplays(UISpark spark, PushService pushService) {
		initIdentityViewer(spark, pushService);
		initIdentityDialog(spark, pushService);
		initIdentityEditor(spark, pushService);
		initPropertyViewer(spark, pushService);
		initPropertyEditor(spark, pushService);
		initProfileEditor(spark, pushService);
		initTeamEditor(spark, pushService);
		initTeamTemplate(spark, pushService);
		initProfileTemplate(spark, pushService);
		initErrorTemplate(spark, pushService);
		initHeader(spark, pushService);
		initFooter(spark, pushService);
		registerNotifiers();
	}

	/**
	 * Binds each display class to the notifier class used for it, with 19 bindings in all. The
	 * seven displays that have proxies (identity viewer, dialog and editor, property viewer and
	 * editor, profile editor, team editor) use their own notifier for both the display and the
	 * proxy, which gives 14 pairs.
	 */
	private static void registerNotifiers() {
		register(IdentityViewerNotifier.class).forDisplay(IdentityViewer.class);
		register(IdentityViewerProxyNotifier.class).forDisplay(IdentityViewerProxy.class);
		register(IdentityDialogNotifier.class).forDisplay(IdentityDialog.class);
		register(IdentityDialogProxyNotifier.class).forDisplay(IdentityDialogProxy.class);
		register(IdentityEditorNotifier.class).forDisplay(IdentityEditor.class);
		register(IdentityEditorProxyNotifier.class).forDisplay(IdentityEditorProxy.class);
		register(PropertyViewerNotifier.class).forDisplay(PropertyViewer.class);
		register(PropertyViewerProxyNotifier.class).forDisplay(PropertyViewerProxy.class);
		register(PropertyEditorNotifier.class).forDisplay(PropertyEditor.class);
		register(PropertyEditorProxyNotifier.class).forDisplay(PropertyEditorProxy.class);
		register(ProfileEditorNotifier.class).forDisplay(ProfileEditor.class);
		register(ProfileEditorProxyNotifier.class).forDisplay(ProfileEditorProxy.class);
		register(TeamEditorNotifier.class).forDisplay(TeamEditor.class);
		register(TeamEditorProxyNotifier.class).forDisplay(TeamEditorProxy.class);
		// The five template-only displays have no dedicated notifier. Each is bound to the generic
		// `TemplateNotifier`, so the same notifier class is registered five times, once per
		// display class.
		register(TemplateNotifier.class).forDisplay(TeamTemplate.class);
		register(TemplateNotifier.class).forDisplay(ProfileTemplate.class);
		register(TemplateNotifier.class).forDisplay(ErrorTemplate.class);
		register(TemplateNotifier.class).forDisplay(Header.class);
		register(TemplateNotifier.class).forDisplay(Footer.class);
	}

	/**
	 * Same shape as every other display: a `BeforeDisplayRequest` filter, a `TemplateRequester`
	 * POST handler and an `AfterDisplayRequest` filter on "/identityviewer/:displayId". Then a
	 * push key, then the same three-part chain on the proxy path with the display's own proxy
	 * requester.
	 */
	private static void initIdentityViewer(UISpark spark, PushService pushService) {
		spark.route("/identityviewer/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/identityviewer/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/identityviewer/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		// The push key equals the route's first path segment. Keep the two in step when renaming a
		// display, since the push key and the HTTP path are registered separately.
		pushService.register("identityviewer", new TemplatePushRequester());
		// The proxy path gets before and after filters but no push key. Only the plain display
		// name is registered on the push service.
		spark.route("/identityviewerproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/identityviewerproxy/:displayId").post(manager -> new IdentityViewerProxyRequester(manager, notifierProvider()).execute());
		spark.route("/identityviewerproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	/**
	 * The identity dialog follows the identity viewer's layout exactly, with
	 * `IdentityDialogProxyRequester` handling proxy POSTs and "identitydialog" as the push key.
	 */
	private static void initIdentityDialog(UISpark spark, PushService pushService) {
		spark.route("/identitydialog/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/identitydialog/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/identitydialog/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("identitydialog", new TemplatePushRequester());
		spark.route("/identitydialogproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/identitydialogproxy/:displayId").post(manager -> new IdentityDialogProxyRequester(manager, notifierProvider()).execute());
		spark.route("/identitydialogproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	/**
	 * The identity editor follows the identity viewer's layout exactly, with
	 * `IdentityEditorProxyRequester` on its proxy path and "identityeditor" as the push key.
	 */
	private static void initIdentityEditor(UISpark spark, PushService pushService) {
		spark.route("/identityeditor/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/identityeditor/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/identityeditor/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("identityeditor", new TemplatePushRequester());
		spark.route("/identityeditorproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/identityeditorproxy/:displayId").post(manager -> new IdentityEditorProxyRequester(manager, notifierProvider()).execute());
		spark.route("/identityeditorproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	/**
	 * The property viewer follows the same layout, with "propertyviewer" as its push key and
	 * `PropertyViewerProxyRequester` for the proxy.
	 */
	private static void initPropertyViewer(UISpark spark, PushService pushService) {
		spark.route("/propertyviewer/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/propertyviewer/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/propertyviewer/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("propertyviewer", new TemplatePushRequester());
		spark.route("/propertyviewerproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/propertyviewerproxy/:displayId").post(manager -> new PropertyViewerProxyRequester(manager, notifierProvider()).execute());
		spark.route("/propertyviewerproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	/**
	 * The property editor follows the same layout, with "propertyeditor" as its push key and
	 * `PropertyEditorProxyRequester` for the proxy.
	 */
	private static void initPropertyEditor(UISpark spark, PushService pushService) {
		spark.route("/propertyeditor/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/propertyeditor/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/propertyeditor/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("propertyeditor", new TemplatePushRequester());
		spark.route("/propertyeditorproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/propertyeditorproxy/:displayId").post(manager -> new PropertyEditorProxyRequester(manager, notifierProvider()).execute());
		spark.route("/propertyeditorproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	/**
	 * The profile editor follows the same layout, with "profileeditor" as its push key and
	 * `ProfileEditorProxyRequester` for the proxy.
	 */
	private static void initProfileEditor(UISpark spark, PushService pushService) {
		spark.route("/profileeditor/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/profileeditor/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/profileeditor/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("profileeditor", new TemplatePushRequester());
		spark.route("/profileeditorproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/profileeditorproxy/:displayId").post(manager -> new ProfileEditorProxyRequester(manager, notifierProvider()).execute());
		spark.route("/profileeditorproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	/**
	 * The team editor is the last display with a proxy. It has "teameditor" as its push key and
	 * `TeamEditorProxyRequester` on "/teameditorproxy/:displayId".
	 */
	private static void initTeamEditor(UISpark spark, PushService pushService) {
		spark.route("/teameditor/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/teameditor/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/teameditor/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("teameditor", new TemplatePushRequester());
		spark.route("/teameditorproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/teameditorproxy/:displayId").post(manager -> new TeamEditorProxyRequester(manager, notifierProvider()).execute());
		spark.route("/teameditorproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
	}

	/**
	 * The template-only displays start here. They get the before/POST/after chain and a push key
	 * but no proxy route, so there is no personify endpoint for them in `init`.
	 */
	private static void initTeamTemplate(UISpark spark, PushService pushService) {
		spark.route("/teamtemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/teamtemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/teamtemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("teamtemplate", new TemplatePushRequester());
	}

	/**
	 * The profile template has the same three routes and push key as the team template, using
	 * "profiletemplate" for both the path segment and the push key.
	 */
	private static void initProfileTemplate(UISpark spark, PushService pushService) {
		spark.route("/profiletemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/profiletemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/profiletemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("profiletemplate", new TemplatePushRequester());
	}

	/**
	 * The error template has the same routes and push key as the other templates, under
	 * "errortemplate". It is separate from the "/error" GET page in `init`, which is served by
	 * `ErrorResource`.
	 */
	private static void initErrorTemplate(UISpark spark, PushService pushService) {
		spark.route("/errortemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/errortemplate/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/errortemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("errortemplate", new TemplatePushRequester());
	}

	/**
	 * The header display has the same routes and push key as the templates, under "header", and
	 * uses the generic `TemplateNotifier` binding.
	 */
	private static void initHeader(UISpark spark, PushService pushService) {
		spark.route("/header/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/header/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/header/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("header", new TemplatePushRequester());
	}

	/**
	 * The footer is the last display added before the notifiers are registered, under "footer",
	 * with the same before/POST/after chain and push key.
	 */
	private static void initFooter(UISpark spark, PushService pushService) {
		spark.route("/footer/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
		spark.route("/footer/:displayId").post(manager -> new TemplateRequester(manager, notifierProvider()).execute());
		spark.route("/footer/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("footer", new TemplatePushRequester());
	}
}
