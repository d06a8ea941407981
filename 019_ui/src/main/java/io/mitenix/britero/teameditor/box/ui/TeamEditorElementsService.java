/*
 * Wires the team editor's web interface into a Spark-based server by registering HTTP routes, push
 * handlers and notifier bindings on shared registries. `init` is the entry point. It configures
 * the box and attaches a route manager, then adds routes for push, the authentication callback,
 * assets and the home page, and finally calls `initDisplays`. `initDisplays` gives each display
 * type the same before/post/after handler triple under its own path. It registers push requesters
 * for the non-proxy displays and ends by binding each notifier class to its display class. Every
 * per-request handler gets its notifiers from the inherited `notifierProvider()`, so those
 * bindings must exist before display requests arrive.
 */
package io.mitenix.britero.teameditor.box.ui;

import io.mitenix.alexandria.ui.UI;
import io.mitenix.alexandria.ui.UISpark;
import io.mitenix.alexandria.ui.displays.DisplayRouteDispatcher;
import io.mitenix.alexandria.ui.resources.AssetResourceLoader;
import io.mitenix.alexandria.ui.services.push.PushService;
import io.mitenix.alexandria.ui.spark.resources.AfterDisplayRequest;
import io.mitenix.alexandria.ui.spark.resources.AssetResource;
import io.mitenix.alexandria.ui.spark.resources.AuthenticateCallbackResource;
import io.mitenix.alexandria.ui.spark.resources.BeforeDisplayRequest;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.DefinitionEditorNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.DefinitionEditorProxyNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.DefinitionViewerNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.DefinitionViewerProxyNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.FooterNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.HeaderNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.HomeTemplateNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityDialogNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityDialogProxyNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityEditorNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityEditorProxyNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityViewerNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityViewerProxyNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.TeamEditorNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.TeamEditorProxyNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.DefinitionEditorProxyRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.DefinitionEditorPushRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.DefinitionEditorRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.DefinitionViewerProxyRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.DefinitionViewerPushRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.DefinitionViewerRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.FooterPushRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.FooterRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.HeaderPushRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.HeaderRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.HomeTemplatePushRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.HomeTemplateRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.IdentityDialogProxyRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.IdentityDialogPushRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.IdentityDialogRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.IdentityEditorProxyRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.IdentityEditorPushRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.IdentityEditorRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.IdentityViewerProxyRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.IdentityViewerPushRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.IdentityViewerRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.TeamEditorProxyRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.TeamEditorPushRequester;
import io.mitenix.britero.teameditor.box.ui.displays.requesters.TeamEditorRequester;
import io.mitenix.britero.teameditor.box.ui.displays.templates.DefinitionEditor;
import io.mitenix.britero.teameditor.box.ui.displays.templates.DefinitionEditorProxy;
import io.mitenix.britero.teameditor.box.ui.displays.templates.DefinitionViewer;
import io.mitenix.britero.teameditor.box.ui.displays.templates.DefinitionViewerProxy;
import io.mitenix.britero.teameditor.box.ui.displays.templates.Footer;
import io.mitenix.britero.teameditor.box.ui.displays.templates.Header;
import io.mitenix.britero.teameditor.box.ui.displays.templates.HomeTemplate;
import io.mitenix.britero.teameditor.box.ui.displays.templates.IdentityDialog;
import io.mitenix.britero.teameditor.box.ui.displays.templates.IdentityDialogProxy;
import io.mitenix.britero.teameditor.box.ui.displays.templates.IdentityEditor;
import io.mitenix.britero.teameditor.box.ui.displays.templates.IdentityEditorProxy;
import io.mitenix.britero.teameditor.box.ui.displays.templates.IdentityViewer;
import io.mitenix.britero.teameditor.box.ui.displays.templates.IdentityViewerProxy;
import io.mitenix.britero.teameditor.box.ui.displays.templates.TeamEditor;
import io.mitenix.britero.teameditor.box.ui.displays.templates.TeamEditorProxy;
import io.mitenix.britero.teameditor.box.ui.resources.HomeResource;

/**
 * Holds only static setup methods; the inherited `UI` members it calls (`routeManager`,
 * `notifierProvider`, `register`) supply the shared state that the registered handlers later read.
 */
public class TeamEditorElementsService extends UI {

    /**
     * Must run once at startup, before requests are served, because every route and push handler
     * is only registered as a side effect of this call and of the `initDisplays` call it ends
     * with.
     */
    public static void init(UISpark spark, TeamEditorBox box, PushService pushService, DisplayRouteDispatcher routeDispatcher) {

        // The return value of `configuration()` is not used here; the call is made on the box
        // before its route manager is set.
        box.configuration();
        // Builds a route manager from the same `spark` instance and the dispatcher, and hands it
        // to the box ahead of any route registration below.
        box.routeManager(routeManager(spark, routeDispatcher));

        // The `pushService` given here is the same object that `initDisplays` later fills with
        // push requesters, so push traffic on this path reaches those display-specific requesters.
        spark.route("/push").push(pushService);

        // Each GET builds a new `AuthenticateCallbackResource` from the request's manager and the
        // current notifier provider, so no per-request state carries over between calls.
        spark.route("/authenticate-callback")
			.get(manager -> new AuthenticateCallbackResource(manager, notifierProvider()).execute());

        // The `:name` segment is the asset name passed to the loader lambda. A new
        // `AssetResourceLoader` bound to the box is created on each load call, so a request for
        // `/asset/logo` ends up calling `load("logo")` on a fresh loader.
        spark.route("/asset/:name")
			.get(manager -> new AssetResource((name) -> new AssetResourceLoader(box).load(name), manager, notifierProvider()).execute());

        // Both this path and the root path below serve the same `HomeResource` with the box, so
        // the user page and `/` render identical content.
        spark.route("/alexandria/user")
			.get(manager -> new HomeResource(box, manager, notifierProvider()).execute());
        spark.route("/")
			.get(manager -> new HomeResource(box, manager, notifierProvider()).execute());

        // Display routes and notifier bindings are set up last, after the shared push route
        // already exists.
        initDisplays(spark, pushService);
    }

    /**
     * For each display key, such as `teameditor`, the path `/<key>/:displayId` gets three
     * handlers: a `BeforeDisplayRequest` hook, a POST handled by that display's requester, and an
     * `AfterDisplayRequest` hook. Only the nine non-proxy keys also get a push requester under the
     * same key. The six proxy keys get HTTP routes only. Adding a display means adding its route
     * triple here, an optional push registration, and a notifier binding in `registerNotifiers`.
     */
    public static void initDisplays(UISpark spark, PushService pushService) {

        // The before hook is registered on the exact same path string as the POST and after
        // handlers; a mismatch would leave requests unwrapped.
        spark.route("/teameditor/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        // The `:displayId` segment selects the display instance. A fresh requester per POST
        // receives the manager and the current notifier provider.
        spark.route("/teameditor/:displayId").post(manager -> new TeamEditorRequester(manager, notifierProvider()).execute());
        // Runs after the POST handler for every request on this path, pairing with the before hook
        // above.
        spark.route("/teameditor/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		// The push key `teameditor` matches the route's first path segment, so the same key
		// identifies the display over HTTP and over push.
		pushService.register("teameditor", new TeamEditorPushRequester());

        // Proxy displays get the same three handlers as their base display but no push requester,
        // so they are reachable only through these HTTP routes.
        spark.route("/teameditorproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/teameditorproxy/:displayId").post(manager -> new TeamEditorProxyRequester(manager, notifierProvider()).execute());
        spark.route("/teameditorproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());

        // Same pattern as above for the identity viewer, followed by its push registration under
        // `identityviewer`.
        spark.route("/identityviewer/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/identityviewer/:displayId").post(manager -> new IdentityViewerRequester(manager, notifierProvider()).execute());
        spark.route("/identityviewer/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("identityviewer", new IdentityViewerPushRequester());

        spark.route("/identityviewerproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/identityviewerproxy/:displayId").post(manager -> new IdentityViewerProxyRequester(manager, notifierProvider()).execute());
        spark.route("/identityviewerproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());

        // Definition viewer routes. Its proxy below again omits push registration.
        spark.route("/definitionviewer/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/definitionviewer/:displayId").post(manager -> new DefinitionViewerRequester(manager, notifierProvider()).execute());
        spark.route("/definitionviewer/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("definitionviewer", new DefinitionViewerPushRequester());

        spark.route("/definitionviewerproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/definitionviewerproxy/:displayId").post(manager -> new DefinitionViewerProxyRequester(manager, notifierProvider()).execute());
        spark.route("/definitionviewerproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());

        // Identity dialog routes, plus a push requester keyed `identitydialog`.
        spark.route("/identitydialog/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/identitydialog/:displayId").post(manager -> new IdentityDialogRequester(manager, notifierProvider()).execute());
        spark.route("/identitydialog/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("identitydialog", new IdentityDialogPushRequester());

        spark.route("/identitydialogproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/identitydialogproxy/:displayId").post(manager -> new IdentityDialogProxyRequester(manager, notifierProvider()).execute());
        spark.route("/identitydialogproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());

        // Identity editor routes, plus a push requester keyed `identityeditor`.
        spark.route("/identityeditor/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/identityeditor/:displayId").post(manager -> new IdentityEditorRequester(manager, notifierProvider()).execute());
        spark.route("/identityeditor/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("identityeditor", new IdentityEditorPushRequester());

        spark.route("/identityeditorproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/identityeditorproxy/:displayId").post(manager -> new IdentityEditorProxyRequester(manager, notifierProvider()).execute());
        spark.route("/identityeditorproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());

        // Definition editor routes, plus a push requester keyed `definitioneditor`; its proxy
        // follows without one.
        spark.route("/definitioneditor/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/definitioneditor/:displayId").post(manager -> new DefinitionEditorRequester(manager, notifierProvider()).execute());
        spark.route("/definitioneditor/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("definitioneditor", new DefinitionEditorPushRequester());

        spark.route("/definitioneditorproxy/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/definitioneditorproxy/:displayId").post(manager -> new DefinitionEditorProxyRequester(manager, notifierProvider()).execute());
        spark.route("/definitioneditorproxy/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());

        // The home template, header and footer have no proxy variants; each has its route triple
        // and its push requester.
        spark.route("/hometemplate/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/hometemplate/:displayId").post(manager -> new HomeTemplateRequester(manager, notifierProvider()).execute());
        spark.route("/hometemplate/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("hometemplate", new HomeTemplatePushRequester());

        // Header routes and push requester under `header`.
        spark.route("/header/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/header/:displayId").post(manager -> new HeaderRequester(manager, notifierProvider()).execute());
        spark.route("/header/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("header", new HeaderPushRequester());

        // Footer routes and push requester under `footer`, the last display registered.
        spark.route("/footer/:displayId").before(manager -> new BeforeDisplayRequest(manager).execute());
        spark.route("/footer/:displayId").post(manager -> new FooterRequester(manager, notifierProvider()).execute());
        spark.route("/footer/:displayId").after(manager -> new AfterDisplayRequest(manager).execute());
		pushService.register("footer", new FooterPushRequester());

        // Notifier bindings are registered after all routes, so they are complete once
        // `initDisplays` returns. `init` also relies on this, because it only reaches the bindings
        // through this call.
        registerNotifiers();
    }

    /**
     * Binds one notifier class to each of the fifteen display classes whose routes `initDisplays`
     * registers, proxies included. The list must stay in step with those routes so that every
     * routed display has a notifier.
     */
    private static void registerNotifiers() {
		// Each `register(...).forDisplay(...)` pair pairs a notifier with its display class, base
		// and proxy variants in turn.
		register(TeamEditorNotifier.class).forDisplay(TeamEditor.class);
		register(TeamEditorProxyNotifier.class).forDisplay(TeamEditorProxy.class);
		register(IdentityViewerNotifier.class).forDisplay(IdentityViewer.class);
		register(IdentityViewerProxyNotifier.class).forDisplay(IdentityViewerProxy.class);
		register(DefinitionViewerNotifier.class).forDisplay(DefinitionViewer.class);
		register(DefinitionViewerProxyNotifier.class).forDisplay(DefinitionViewerProxy.class);
		register(IdentityDialogNotifier.class).forDisplay(IdentityDialog.class);
		register(IdentityDialogProxyNotifier.class).forDisplay(IdentityDialogProxy.class);
		register(IdentityEditorNotifier.class).forDisplay(IdentityEditor.class);
		register(IdentityEditorProxyNotifier.class).forDisplay(IdentityEditorProxy.class);
		register(DefinitionEditorNotifier.class).forDisplay(DefinitionEditor.class);
		register(DefinitionEditorProxyNotifier.class).forDisplay(DefinitionEditorProxy.class);
		// The last three bindings cover the home template, header and footer, matching the three
		// non-proxy displays registered last above.
		register(HomeTemplateNotifier.class).forDisplay(HomeTemplate.class);
		register(HeaderNotifier.class).forDisplay(Header.class);
		register(FooterNotifier.class).forDisplay(Footer.class);
    }
}
