/*
 * Bootstraps the web application around a loaded graph. execute loads stash indexes and builds the
 * Configuration, then fills a provider map, a service map, request and response adapters, routes
 * and display endpoints on one SparkWebServer. Providers are stored under the interface class
 * given at registration and fetched by that exact key. Services are stored under their concrete
 * class and fetched by assignability, so services are built from providers and adapters from
 * services, strictly in that order. The security manager, work manager and route providers are
 * read during execute, so they must be set before it runs.
 */
package io.mitenix.britero;

import cotton.framework.Context;
import cotton.framework.actions.Router;
import cotton.framework.displays.Display;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.security.NullSecurityManager;
import cotton.framework.security.SecurityManager;
import cotton.framework.services.PushService;
import cotton.framework.services.Service;
import cotton.framework.services.ServiceSupplier;
import cotton.framework.utils.Resource;
import cotton.framework.web.SparkWebServer;
import cotton.framework.web.WebMessageCarrier;

import io.mitenix.britero.actions.api.BriteroInfoAction;
import io.mitenix.britero.actions.api.InvalidateAccessTokenAction;
import io.mitenix.britero.actions.api.LogoutAction;
import io.mitenix.britero.actions.api.MeAction;
import io.mitenix.britero.actions.api.ValidTokenAction;
import io.mitenix.britero.actions.api.setup.ActiveWorkListAction;
import io.mitenix.britero.actions.api.setup.DeviceListAction;
import io.mitenix.britero.actions.api.setup.EditWorkAction;
import io.mitenix.britero.actions.api.setup.PingAction;
import io.mitenix.britero.actions.api.setup.RegisterDeviceAction;
import io.mitenix.britero.actions.api.setup.RegisterWorkAction;
import io.mitenix.britero.actions.api.setup.SignatureAction;
import io.mitenix.britero.actions.api.setup.UnRegisterDeviceAction;
import io.mitenix.britero.actions.api.setup.UserAction;
import io.mitenix.britero.actions.api.setup.WorkAction;
import io.mitenix.britero.actions.authentication.AccessTokenAction;
import io.mitenix.britero.actions.authentication.AuthenticateAction;
import io.mitenix.britero.actions.authentication.MobileAuthenticateAction;
import io.mitenix.britero.actions.authentication.RequestTokenAction;
import io.mitenix.britero.actions.forms.AlpacaRouteProvider;
import io.mitenix.britero.actions.signature.SignatureRouteProvider;
import io.mitenix.britero.actions.web.ApplicationDisplayAction;
import io.mitenix.britero.actions.web.BurstRequestListDisplayAction;
import io.mitenix.britero.actions.web.LoginDisplayAction;
import io.mitenix.britero.actions.web.PoliciesAction;
import io.mitenix.britero.actions.web.ResourceAction;
import io.mitenix.britero.actions.web.SoulAction;
import io.mitenix.britero.actions.web.UserDisplayAction;
import io.mitenix.britero.actions.web.login.FormDisplayAction;
import io.mitenix.britero.actions.web.login.RegisterDisplayAction;
import io.mitenix.britero.actions.web.login.RememberDisplayAction;
import io.mitenix.britero.actions.web.login.RememberFormDisplayAction;
import io.mitenix.britero.actions.web.main.ErrorAction;
import io.mitenix.britero.actions.web.main.FormAction;
import io.mitenix.britero.actions.web.main.HomeAction;
import io.mitenix.britero.actions.web.workforce.AgentListDisplayAction;
import io.mitenix.britero.actions.web.workforce.CapabilityDisplayAction;
import io.mitenix.britero.actions.web.workforce.CapabilityListDisplayAction;
import io.mitenix.britero.actions.web.workforce.CapabilityMapDisplayAction;
import io.mitenix.britero.actions.web.workforce.agents.AgentBotDisplayAction;
import io.mitenix.britero.actions.web.workforce.agents.AgentTeamDisplayAction;
import io.mitenix.britero.actions.web.workforce.agents.AgentUserDisplayAction;
import io.mitenix.britero.actions.web.workforce.requirements.AuthorizationListDisplayAction;
import io.mitenix.britero.actions.web.workforce.requirements.RequirementAuthorizationDisplayAction;
import io.mitenix.britero.actions.web.workforce.requirements.RequirementSkillDisplayAction;
import io.mitenix.britero.actions.web.workforce.requirements.SkillListDisplayAction;
import io.mitenix.britero.actions.web.works.AllocatedWorkListDisplayAction;
import io.mitenix.britero.actions.web.works.AssignmentWorkListDisplayAction;
import io.mitenix.britero.actions.web.works.OfferedWorkListDisplayAction;
import io.mitenix.britero.actions.web.works.WorkDisplayAction;
import io.mitenix.britero.actions.web.works.WorkDocumentAction;
import io.mitenix.britero.actions.web.works.WorkDocumentPreviewAction;
import io.mitenix.britero.actions.web.works.WorkTraceAttachmentAction;
import io.mitenix.britero.actions.web.works.WorkTraceAttachmentPreviewAction;
import io.mitenix.britero.core.works.WorkManager;
import io.mitenix.britero.displays.application.ApplicationDisplay;
import io.mitenix.britero.displays.application.UserDisplay;
import io.mitenix.britero.displays.capabilitymap.BurstRequestListDisplay;
import io.mitenix.britero.displays.capabilitymap.CapabilityDisplay;
import io.mitenix.britero.displays.capabilitymap.CapabilityListDisplay;
import io.mitenix.britero.displays.capabilitymap.CapabilityMapDisplay;
import io.mitenix.britero.displays.form.FormDisplay;
import io.mitenix.britero.displays.form.RememberFormDisplay;
import io.mitenix.britero.displays.login.LoginDisplay;
import io.mitenix.britero.displays.login.RegisterDisplay;
import io.mitenix.britero.displays.login.RememberDisplay;
import io.mitenix.britero.displays.workforce.AgentListDisplay;
import io.mitenix.britero.displays.workforce.RequirementAuthorizationListDisplay;
import io.mitenix.britero.displays.workforce.RequirementSkillListDisplay;
import io.mitenix.britero.displays.workforce.WorkDisplay;
import io.mitenix.britero.displays.workforce.agents.AgentBotDisplay;
import io.mitenix.britero.displays.workforce.agents.AgentTeamDisplay;
import io.mitenix.britero.displays.workforce.agents.AgentUserDisplay;
import io.mitenix.britero.displays.workforce.requirements.RequirementAuthorizationDisplay;
import io.mitenix.britero.displays.workforce.requirements.RequirementSkillDisplay;
import io.mitenix.britero.displays.workforce.works.AllocatedWorkListDisplay;
import io.mitenix.britero.displays.workforce.works.AssignmentWorkListDisplay;
import io.mitenix.britero.displays.workforce.works.OfferedWorkListDisplay;
import io.mitenix.britero.services.CapabilityService;
import io.mitenix.britero.services.WorkService;
import io.mitenix.britero.services.providers.AuthenticationProvider;
import io.mitenix.britero.services.providers.CapabilityProvider;
import io.mitenix.britero.services.providers.DeviceProvider;
import io.mitenix.britero.services.providers.FormProvider;
import io.mitenix.britero.services.providers.LanguageProvider;
import io.mitenix.britero.services.providers.NotificationProvider;
import io.mitenix.britero.services.providers.PageProvider;
import io.mitenix.britero.services.providers.Provider;
import io.mitenix.britero.services.providers.WorkForceProvider;
import io.mitenix.britero.services.providers.WorkProvider;
import io.mitenix.britero.signature.SignatureWork;
import io.mitenix.britero.util.SignatureChecker;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.request.AgentRequestAdapter;
import io.mitenix.britero.web.adapters.request.BurstRequestAdapter;
import io.mitenix.britero.web.adapters.request.CapabilityRequestAdapter;
import io.mitenix.britero.web.adapters.request.FilterRequestAdapter;
import io.mitenix.britero.web.adapters.request.ParametersRequestAdapter;
import io.mitenix.britero.web.adapters.request.RequirementRequestAdapter;
import io.mitenix.britero.web.adapters.request.SortRequestAdapter;
import io.mitenix.britero.web.adapters.request.TokenRequestAdapter;
import io.mitenix.britero.web.adapters.request.UserRequestAdapter;
import io.mitenix.britero.web.adapters.request.WorkRequestAdapter;
import io.mitenix.britero.web.adapters.response.AgentInforResponseAdapter;
import io.mitenix.britero.web.adapters.response.AgentResponseAdapter;
import io.mitenix.britero.web.adapters.response.BriteroInfoResponseAdapter;
import io.mitenix.britero.web.adapters.response.AuthenticationDialogResponseAdapter;
import io.mitenix.britero.web.adapters.response.AuthenticationResponseAdapter;
import io.mitenix.britero.web.adapters.response.BurstRequestResponseAdapter;
import io.mitenix.britero.web.adapters.response.CapabilityResponseAdapter;
import io.mitenix.britero.web.adapters.response.CompetentResponseAdapter;
import io.mitenix.britero.web.adapters.response.IdentityResponseAdapter;
import io.mitenix.britero.web.adapters.response.LanguageResponseAdapter;
import io.mitenix.britero.web.adapters.response.PageResponseAdapter;
import io.mitenix.britero.web.adapters.response.RequirementResponseAdapter;
import io.mitenix.britero.web.adapters.response.SortResponseAdapter;
import io.mitenix.britero.web.adapters.response.UrlResponseAdapter;
import io.mitenix.britero.web.adapters.response.UserResponseAdapter;
import io.mitenix.britero.web.adapters.response.WorkResponseAdapter;
import io.mitenix.britero.web.services.AuthenticationService;
import io.mitenix.britero.web.services.BrowserService;
import io.mitenix.britero.web.services.DeviceService;
import io.mitenix.britero.web.services.FormService;
import io.mitenix.britero.web.services.NotificationService;
import io.mitenix.britero.web.services.PageService;
import io.mitenix.britero.web.services.WorkForceService;
import io.mitenix.tara.magritte.Graph;

import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.tika.io.IOUtils;

/**
 * Every action, display action and response adapter built here receives this instance as its first
 * argument, so they reach services, providers, configuration and URL helpers back through it.
 */
public class Britero extends GraphWrapper implements ServiceSupplier, WebUrlResolver, BriteroPlatform {

    private Configuration configuration;
    private SparkWebServer server;
    /**
     * Null until setWorkManager is called. execute passes whatever value it holds at that moment
     * to the web WorkProvider and WorkService, so a later call does not reach them.
     */
    private WorkManager workManager;

    /**
     * Keyed by each service's runtime class as registerService puts it. Lookups go through
     * service(), which scans the values rather than using the key.
     */
    private Map<Class<? extends Service>, Service> serviceMap = new HashMap<>();
    /**
     * Keyed by the interface class passed to register, not by the instance's class; provider()
     * depends on that exact key.
     */
    private Map<Class<? extends Provider>, Provider> providerMap = new HashMap<>();
    /**
     * Routes from these providers are registered in list order. execute appends the signature and
     * form providers after any added through addRouteProvider.
     */
    private List<RouteProvider> routeProviderList = new ArrayList<>();

    /**
     * Defaults to NullSecurityManager. It is handed to the server once, inside execute, so a
     * replacement must be set beforehand.
     */
    private SecurityManager securityManager = new NullSecurityManager();
    /**
     * Built during construction, but its methods look up the browser service on each call, so they
     * work only after registerServices has run; before that service() returns null and the
     * following baseUrl() call dereferences it. The same instance is shared with the Configuration
     * and every provider.
     */
    private final Context context = createContext();

    /**
     * Static files directory handed to the SparkWebServer together with the configured port.
     */
    private static final String WebDirectory = "www/";

    public Britero(Graph graph) {
        super(graph);
    }

    /**
     * Each step depends on the ones before it. Providers need the configuration and context,
     * services are built from providers, and adapters from services. The message carrier and the
     * push registration need the push service, and routes and displays need the carrier and
     * configuration. A URISyntaxException from provider or service setup is rethrown as an
     * unchecked IllegalStateException, so callers handle no checked exception.
     */
    public void execute(Map<String, String> args) {
        try {
            // Runs first so the stash contents are in the graph before the Setup root is read and
            // before any provider is built.
            this.loadIndexes();
            // Takes the first Setup root in the graph. When there is none, Configuration is built
            // with a null Setup.
            this.configuration = new Configuration(args, this.context, this.graph.rootList(Setup.class).stream().findFirst().orElse(null));
            // The port comes from the configuration, so the server can only be created after the
            // previous line.
            this.server = new SparkWebServer(configuration.port(), WebDirectory);
            // Registers whichever security manager the field holds now; later calls to
            // securityManager(...) change only the field.
            this.registerSecurityManager();
            this.registerProviders();
            // Must follow registerProviders, because each service constructor fetches its provider
            // from providerMap, and an earlier lookup would return null.
            this.registerServices();
            // Adapters take services as constructor arguments, so this follows registerServices.
            this.registerAdapters();
            // The carrier wraps the push service, which exists only after registerServices. Every
            // route and display action below shares this one carrier.
            final MessageCarrier carrier = new WebMessageCarrier(this.pushService());
            // Registers that same push service instance with the server. The lookup by
            // assignability finds the instance stored under its own class.
            this.server.register(this.<cotton.framework.web.services.PushService>service(cotton.framework.web.services.PushService.class));
            this.registerRoutes(carrier);
            this.registerDisplays(carrier);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loads all seven stash files in one call, before anything else in execute reads the graph.
     */
    private void loadIndexes() {
        this.graph.load("ActiveWorks.stash", "FinishedWorks.stash", "AttachmentPreviewsCache.stash", "PasswordStore.stash", "TokenStore.stash", "AgentIndex.stash", "FormIndex.stash");
    }

    /**
     * Binds request and response adapters to parameter names, mostly pairing each name with its
     * List form so that single values and lists share one adapter. Request adapters convert
     * incoming values with the help of services. Names such as work, sort, capability, user and
     * agent appear on both sides, with one adapter per direction.
     */
    private void registerAdapters() {
        this.server.adaptRequest("parameter", "parameterList").with(new ParametersRequestAdapter());
        // The same WorkForceService instance handles users and supervisors here, and teams,
        // business units, services and agents on the next line. service() returns the first
        // assignable match, which is whatever instance registerServices stored.
        this.server.adaptRequest("user", "userList", "supervisor", "supervisorList").with(new UserRequestAdapter(this.service(WorkForceService.class)));
        this.server.adaptRequest("team", "teamList", "businessUnit", "businessUnitList", "service", "serviceList", "agent", "agentList").with(new AgentRequestAdapter(this.service(WorkForceService.class)));
        this.server.adaptRequest("token").with(new TokenRequestAdapter());
        // Mixes service classes on purpose. WorkForceService without a package prefix is the web
        // one, while the explicit io.mitenix.britero.services one is the core type. service()
        // resolves either because it matches by assignability.
        this.server.adaptRequest("work", "workList").with(new WorkRequestAdapter(this.service(WorkService.class), this.<CapabilityService>service(CapabilityService.class), this.<io.mitenix.britero.services.WorkForceService>service(io.mitenix.britero.services.WorkForceService.class)));
        this.server.adaptRequest("filter", "filterList").with(new FilterRequestAdapter());
        this.server.adaptRequest("sort", "sortList").with(new SortRequestAdapter());
        this.server.adaptRequest("capability", "capabilityList").with(new CapabilityRequestAdapter(this.<CapabilityService>service(CapabilityService.class)));
        this.server.adaptRequest("skill", "skillList", "authorization", "authorizationList", "requirement", "requirementList").with(new RequirementRequestAdapter(this.<io.mitenix.britero.services.WorkForceService>service(io.mitenix.britero.services.WorkForceService.class)));
        this.server.adaptRequest("burstRequest", "burstRequestList").with(new BurstRequestAdapter(this.<CapabilityService>service(CapabilityService.class)));

        // From here on, each response adapter receives this instance. WorkResponseAdapter receives
        // it in two constructor parameters.
        this.server.adaptResponse("authentication", "authenticationList").with(new AuthenticationResponseAdapter(this));
        this.server.adaptResponse("identity", "identityList").with(new IdentityResponseAdapter(this));
        this.server.adaptResponse("dialog").with(new AuthenticationDialogResponseAdapter(this));
        this.server.adaptResponse("briteroInfo").with(new BriteroInfoResponseAdapter(this));
        this.server.adaptResponse("agentInfo").with(new AgentInforResponseAdapter(this));
        this.server.adaptResponse("page", "pageList").with(new PageResponseAdapter(this));
        this.server.adaptResponse("language", "languageList").with(new LanguageResponseAdapter(this));
        this.server.adaptResponse("work", "workList").with(new WorkResponseAdapter(this, this));
        this.server.adaptResponse("competent", "competentList").with(new CompetentResponseAdapter(this));
        this.server.adaptResponse("sort", "sortList").with(new SortResponseAdapter(this));
        this.server.adaptResponse("capability", "capabilityList").with(new CapabilityResponseAdapter(this, this.<io.mitenix.britero.services.WorkForceService>service(io.mitenix.britero.services.WorkForceService.class)));
        this.server.adaptResponse("user", "userList", "supervisor", "supervisorList").with(new UserResponseAdapter(this, this.<io.mitenix.britero.services.WorkForceService>service(io.mitenix.britero.services.WorkForceService.class)));
        // bot and botList appear only on the response side; no request adapter is bound to them.
        this.server.adaptResponse("team", "teamList", "bot", "botList", "agent", "agentList").with(new AgentResponseAdapter<>(this, this.<io.mitenix.britero.services.WorkForceService>service(io.mitenix.britero.services.WorkForceService.class)));
        this.server.adaptResponse("burstRequest", "burstRequestList").with(new BurstRequestResponseAdapter(this));
        this.server.adaptResponse("skill", "skillList", "authorization", "authorizationList", "requirement", "requirementList").with(new RequirementResponseAdapter(this, this.<io.mitenix.britero.services.WorkForceService>service(io.mitenix.britero.services.WorkForceService.class)));
        // Only the single name photo is bound here, with no List form.
        this.server.adaptResponse("photo").with(new UrlResponseAdapter(this));
    }

    /**
     * Returns the cotton web PushService typed as the framework PushService interface, or null if
     * called before registerServices.
     */
    private PushService pushService() {
        return this.service(cotton.framework.web.services.PushService.class);
    }

    private void registerSecurityManager() {
        this.server.register(this.securityManager);
    }

    /**
     * Each provider is stored under its interface from services.providers, while the instance is
     * the web implementation with the same simple name. Every one gets this and the shared
     * context. The throws clause is what execute catches.
     */
    private void registerProviders() throws URISyntaxException {
        this.register(WorkForceProvider.class, new io.mitenix.britero.web.providers.WorkForceProvider(this, this.context));
        this.register(AuthenticationProvider.class, new io.mitenix.britero.web.providers.AuthenticationProvider(this, this.context));
        this.register(FormProvider.class, new io.mitenix.britero.web.providers.FormProvider(this, this.context));
        this.register(NotificationProvider.class, new io.mitenix.britero.web.providers.NotificationProvider(this, this.context));
        this.register(PageProvider.class, new io.mitenix.britero.web.providers.PageProvider(this, this.context));
        this.register(DeviceProvider.class, new io.mitenix.britero.web.providers.DeviceProvider(this, this.context));
        this.register(LanguageProvider.class, new io.mitenix.britero.web.providers.LanguageProvider(this, this.context));
        this.register(CapabilityProvider.class, new io.mitenix.britero.web.providers.CapabilityProvider(this, this.context));
        // Receives workManager as it is at this moment, which is null unless setWorkManager ran
        // before execute.
        this.register(WorkProvider.class, new io.mitenix.britero.web.providers.WorkProvider(this, this.context, workManager));
    }

    /**
     * service() only sees services already in the map, so order matters. BrowserService comes
     * before PushService and AuthenticationService, which look it up, and WorkForceService comes
     * before WorkService. A lookup that finds nothing passes null to that constructor.
     */
    private void registerServices() throws URISyntaxException {
        // Built from the LanguageProvider fetched by its interface key.
        this.registerService(new BrowserService(this.<LanguageProvider>provider(LanguageProvider.class)));
        // At this point the map holds only the web BrowserService. The lookup for the core
        // BrowserService type therefore returns that instance if it is assignable, and null
        // otherwise.
        this.registerService(new cotton.framework.web.services.PushService(this.server, this.<io.mitenix.britero.services.BrowserService>service(io.mitenix.britero.services.BrowserService.class)));
        this.registerService(new WorkForceService(this.<WorkForceProvider>provider(WorkForceProvider.class)));
        this.registerService(new AuthenticationService(this.<AuthenticationProvider>provider(AuthenticationProvider.class), this.<io.mitenix.britero.services.BrowserService>service(io.mitenix.britero.services.BrowserService.class)));
        this.registerService(new FormService(this.<FormProvider>provider(FormProvider.class)));
        this.registerService(new NotificationService(this.<NotificationProvider>provider(NotificationProvider.class)));
        this.registerService(new PageService(this.<PageProvider>provider(PageProvider.class)));
        this.registerService(new DeviceService(this.<DeviceProvider>provider(DeviceProvider.class)));
        this.registerService(new io.mitenix.britero.web.services.CapabilityService(this.<CapabilityProvider>provider(CapabilityProvider.class)));
        // The web WorkService gets the WorkProvider, the core WorkForceService found by
        // assignability among the services registered above, and the current workManager.
        this.registerService(new io.mitenix.britero.web.services.WorkService(this.<WorkProvider>provider(WorkProvider.class), this.<io.mitenix.britero.services.WorkForceService>service(io.mitenix.britero.services.WorkForceService.class), this.workManager));
    }

    /**
     * The type parameter ties the key class to the instance, so each interface maps to one
     * implementation. A second registration for the same class replaces the first.
     */
    private <T extends Provider> void register(Class<T> clazz, T provider) {
        this.providerMap.put(clazz, provider);
    }

    /**
     * Keyed by runtime class, so registering two instances of one class keeps only the last.
     */
    private void registerService(Service service) {
        this.serviceMap.put(service.getClass(), service);
    }

    /**
     * Routes are registered as base, OAuth, validation, API, setup API, then route-provider
     * routes. execute registers the display routes after all of these.
     */
    private void registerRoutes(MessageCarrier carrier) {
        this.registerBaseRoutes(carrier);
        this.registerOAuthRoutes(carrier);
        this.registerValidateRoutes(carrier);
        this.registerApiRoutes(carrier);
        this.registerSetupApiRoutes(carrier);
        this.registerProvidersRoutes(carrier);
    }

    private void registerBaseRoutes(MessageCarrier carrier) {
        // The empty path and "/" each get their own HomeAction instance.
        this.server.route("").with(new HomeAction(this, carrier, this.configuration));
        this.server.route("/").with(new HomeAction(this, carrier, this.configuration));
        this.server.route("/error/:code").with(new ErrorAction(this, carrier, this.configuration));
        // ResourceAction receives the configured logo, this::resource to map a name to a graph
        // resource URL, and IOUtils::toByteArray to read content as bytes.
        this.server.route("/resource/:name").with(new ResourceAction(this, carrier, this.configuration.logo(), this::resource, IOUtils::toByteArray));
        // These document, document preview and attachment paths match what documentUrl,
        // documentPreviewUrl and attachmentUrl build at the end of the class. A change on one side
        // needs the same change on the other.
        this.server.route("/work/:work/document").with(new WorkDocumentAction(this, carrier));
        this.server.route("/work/:work/document/preview").with(new WorkDocumentPreviewAction(this, carrier));
        this.server.route("/work/:work/attachment/:id").with(new WorkTraceAttachmentAction(this, carrier));
        this.server.route("/work/:work/attachment/:id/preview/:page").with(new WorkTraceAttachmentPreviewAction(this, carrier));
        this.server.route("/policies/:name").with(new PoliciesAction(this, carrier));
    }

    /**
     * Reads the secret once and shares it, together with one SignatureChecker instance, between
     * the request-token and access-token actions. All four routes are POST. The checker is the web
     * implementation assigned to the util interface type.
     */
    private void registerOAuthRoutes(MessageCarrier carrier) {
        final String secret = this.configuration().authenticationSecret();
        final SignatureChecker checker = new io.mitenix.britero.web.util.SignatureChecker();
        this.server.route("/authentication/:requestToken").as(Router.Method.Post).with(new AuthenticateAction(this, carrier));
        this.server.route("/authentication/token/request").as(Router.Method.Post).with(new RequestTokenAction(this, carrier, secret, checker));
        this.server.route("/authentication/token/access").as(Router.Method.Post).with(new AccessTokenAction(this, carrier, secret, checker));
        this.server.route("/authentication/mobile").as(Router.Method.Post).with(new MobileAuthenticateAction(this, carrier));
    }

    /**
     * Register and remember validation share the FormAction class, with a separate instance on
     * each route.
     */
    private void registerValidateRoutes(MessageCarrier carrier) {
        this.server.route("/validate/register/:data").with(new FormAction(this, carrier, this.configuration));
        this.server.route("/validate/remember/:data").with(new FormAction(this, carrier, this.configuration));
    }

    /**
     * The token travels in the path. Invalidate and logout are POST, while the other three use the
     * router's default method.
     */
    private void registerApiRoutes(MessageCarrier carrier) {
        this.server.route("/api/valid/:token").with(new ValidTokenAction(this, carrier));
        this.server.route("/api/info/:token").with(new BriteroInfoAction(this, carrier, this.configuration));
        this.server.route("/api/me/:token").with(new MeAction(this, carrier));
        this.server.route("/api/invalidate/:token").as(Router.Method.Post).with(new InvalidateAccessTokenAction(this, carrier));
        this.server.route("/api/logout/:token").as(Router.Method.Post).with(new LogoutAction(this, carrier));
    }

    /**
     * Unprefixed setup endpoints. /device/:id and /work/:name each bind two actions to one path,
     * told apart by method: POST and DELETE, and default and PUT. /info uses the setup
     * BriteroInfoAction, not the one bound to /api/info/:token.
     */
    private void registerSetupApiRoutes(MessageCarrier carrier) {
        this.server.route("/ping").with(new PingAction(this, carrier));
        this.server.route("/info").with(new io.mitenix.britero.actions.api.setup.BriteroInfoAction(this, carrier, this.configuration));
        this.server.route("/signature").with(new SignatureAction(this, carrier));
        this.server.route("/user").with(new UserAction(this, carrier));
        this.server.route("/devices").with(new DeviceListAction(this, carrier));
        this.server.route("/device/:id").as(Router.Method.Post).with(new RegisterDeviceAction(this, carrier));
        this.server.route("/device/:id").as(Router.Method.Delete).with(new UnRegisterDeviceAction(this, carrier));
        this.server.route("/works").with(new ActiveWorkListAction(this, carrier));
        this.server.route("/work").as(Router.Method.Post).with(new RegisterWorkAction(this, carrier));
        // /work/:name has a single segment after work, so it has a different shape from the longer
        // /work/:work/document and attachment paths registered earlier.
        this.server.route("/work/:name").with(new WorkAction(this, carrier));
        this.server.route("/work/:name").as(Router.Method.Put).with(new EditWorkAction(this, carrier));
    }

    /**
     * Adds the signature and form route providers to the list, then registers the routes of every
     * provider in it, including any added earlier through addRouteProvider.
     */
    private void registerProvidersRoutes(MessageCarrier carrier) {
        addRouteProvider(new SignatureRouteProvider());
        addRouteProvider(new AlpacaRouteProvider());
        for (RouteProvider provider : this.routeProviderList) registerProviderRoutes(carrier, provider);
    }

    /**
     * Each route supplies its own path, method and an action built from this platform, the shared
     * carrier and the configuration.
     */
    private void registerProviderRoutes(MessageCarrier carrier, RouteProvider provider) {
        for (RouteProvider.Route route : provider.routes())
            this.server.route(route.path()).as(route.method()).with(route.action(this, carrier, this.configuration));
    }

    /**
     * Registers /soul plus one POST route per display. Each display path is "/" +
     * Display.nameOf(displayClass) + "/:displayId", so the path follows the name the framework
     * derives for that display class.
     */
    private void registerDisplays(MessageCarrier carrier) {
        this.server.route("/soul").as(Router.Method.Post).with(new SoulAction(this, carrier));
        this.server.route("/" + Display.nameOf(ApplicationDisplay.class) + "/:displayId").as(Router.Method.Post).with(new ApplicationDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(LoginDisplay.class) + "/:displayId").as(Router.Method.Post).with(new LoginDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(RegisterDisplay.class) + "/:displayId").as(Router.Method.Post).with(new RegisterDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(RememberDisplay.class) + "/:displayId").as(Router.Method.Post).with(new RememberDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(UserDisplay.class) + "/:displayId").as(Router.Method.Post).with(new UserDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(FormDisplay.class) + "/:displayId").as(Router.Method.Post).with(new FormDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(RememberFormDisplay.class) + "/:displayId").as(Router.Method.Post).with(new RememberFormDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(AllocatedWorkListDisplay.class) + "/:displayId").as(Router.Method.Post).with(new AllocatedWorkListDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(OfferedWorkListDisplay.class) + "/:displayId").as(Router.Method.Post).with(new OfferedWorkListDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(AssignmentWorkListDisplay.class) + "/:displayId").as(Router.Method.Post).with(new AssignmentWorkListDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(WorkDisplay.class) + "/:displayId").as(Router.Method.Post).with(new WorkDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(CapabilityMapDisplay.class) + "/:displayId").as(Router.Method.Post).with(new CapabilityMapDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(CapabilityListDisplay.class) + "/:displayId").as(Router.Method.Post).with(new CapabilityListDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(CapabilityDisplay.class) + "/:displayId").as(Router.Method.Post).with(new CapabilityDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(AgentListDisplay.class) + "/:displayId").as(Router.Method.Post).with(new AgentListDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(AgentUserDisplay.class) + "/:displayId").as(Router.Method.Post).with(new AgentUserDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(AgentTeamDisplay.class) + "/:displayId").as(Router.Method.Post).with(new AgentTeamDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(AgentBotDisplay.class) + "/:displayId").as(Router.Method.Post).with(new AgentBotDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(RequirementSkillListDisplay.class) + "/:displayId").as(Router.Method.Post).with(new SkillListDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(RequirementAuthorizationListDisplay.class) + "/:displayId").as(Router.Method.Post).with(new AuthorizationListDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(RequirementSkillDisplay.class) + "/:displayId").as(Router.Method.Post).with(new RequirementSkillDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(RequirementAuthorizationDisplay.class) + "/:displayId").as(Router.Method.Post).with(new RequirementAuthorizationDisplayAction(this, carrier));
        this.server.route("/" + Display.nameOf(BurstRequestListDisplay.class) + "/:displayId").as(Router.Method.Post).with(new BurstRequestListDisplayAction(this, carrier));
    }

    /**
     * Takes effect only if called before execute, which hands the current manager to the server.
     */
    public void securityManager(SecurityManager manager) {
        this.securityManager = manager;
    }

    /**
     * Providers added here must be in place before execute, which reads the list when registering
     * routes.
     */
    public void addRouteProvider(RouteProvider provider) {
        this.routeProviderList.add(provider);
    }

    /**
     * Must be called before execute so that WorkProvider and WorkService receive the manager.
     */
    public void setWorkManager(WorkManager manager) {
        this.workManager = manager;
    }

    /**
     * Collects the values into a new list whose order follows HashMap iteration.
     */
    public List<Service> services() {
        return this.serviceMap.values().stream().collect(Collectors.toList());
    }

    /**
     * Scans all services and returns the first whose class is aClass or a subtype of it, so asking
     * for an interface or superclass finds an implementation. When several match, HashMap
     * iteration order decides which is returned; when none match, the result is null.
     */
    @Override
    public <S extends Service> S service(Class<S> aClass) {
        for (Service service : this.serviceMap.values()) {
            if (aClass.isAssignableFrom(service.getClass())) return (S) service;
        }
        return null;
    }

    /**
     * Exact-key lookup: only the interface classes used in registerProviders resolve, and asking
     * for an implementation class gives null. The cast is unchecked.
     */
    public <T extends Provider> T provider(Class<T> clazz) {
        return (T) this.providerMap.get(clazz);
    }

    public Configuration configuration() {
        return this.configuration;
    }

    /**
     * Resolves a path against the graph's resources; ResourceAction uses it through a method
     * reference.
     */
    public URL resource(String path) {
        return this.graph.loadResource(path);
    }

    /**
     * This override and the two below forward unchanged to the inherited GraphWrapper
     * implementation.
     */
    @Override
    public String message(String language, String key, Object... parameters) {
        return super.message(language, key, parameters);
    }

    @Override
    public URL resourceAsMessage(String language, String key) {
        return super.resourceAsMessage(language, key);
    }

    @Override
    public Map<String, String> keysIn(String language) {
        return super.keysIn(language);
    }

    /**
     * Both URLs are resolved lazily through the core BrowserService lookup on every call. They
     * therefore reflect whichever browser service is registered at call time, and they throw a
     * NullPointerException if none is.
     */
    private Context createContext() {
        return new Context() {
            @Override
            public URL baseUrl() {
                return Britero.this.service(io.mitenix.britero.services.BrowserService.class).baseUrl();
            }

            @Override
            public URL baseResourceUrl() {
                return Britero.this.service(io.mitenix.britero.services.BrowserService.class).baseResourceUrl();
            }
        };
    }

    /**
     * Turns the resource into a route relative to the context's base resource URL and returns it
     * as a string. The overload below sets a label on the route before conversion.
     */
    @Override
    public String resourceUrl(URL resource) {
        return Resource.toRoute(this.context.baseResourceUrl(), resource).toUrl().toString();
    }

    @Override
    public String resourceUrl(URL resource, String label) {
        return Resource.toRoute(this.context.baseResourceUrl(), resource).setLabel(label).toUrl().toString();
    }

    @Override
    public String documentUrl(SignatureWork work, String label) {
        // For a work named w1 and the label contract, this appends
        // "/work/w1/document?label=contract" to the base URL.
        return this.context.baseUrl().toString() + String.format("/work/%s/document", work.name()) + "?label=" + label;
    }

    @Override
    public String documentPreviewUrl(SignatureWork work) {
        // Same base and work segment as documentUrl but with no label, matching the
        // "/work/:work/document/preview" route.
        return this.context.baseUrl().toString() + String.format("/work/%s/document/preview", work.name());
    }

    /**
     * The id is Base64 encoded, and then URL encoded for the "/" and "+" of the standard alphabet,
     * so that it cannot split the path. For example "a/b" becomes "YS9i". The label is appended
     * raw, as in documentUrl.
     */
    @Override
    public String attachmentUrl(Work work, String id, String label) {
        return this.context.baseUrl().toString() + String.format("/work/%s/attachment/%s", work.name(), java.net.URLEncoder.encode(this.encode(id), java.nio.charset.StandardCharsets.UTF_8)) + "?label=" + label;
    }

    /**
     * Base64 with the standard alphabet and padding, applied to the string's bytes in the platform
     * default charset; attachmentUrl then URL-encodes the result.
     */
    private String encode(String content) {
        return new String(Base64.getEncoder().encode(content.getBytes()));
    }
}
