/*
 * Keeps typed, in-memory caches of the root nodes of a graph and offers typed factories for new
 * roots. update() fills each cache by asking the graph for the roots of one concept class, and
 * addNode and removeNode then keep those caches in step one node at a time by testing the node's
 * concept names. For five concepts only one root is kept, as a plain reference that may be null:
 * agent index, password store, token store, form index and attachment previews cache. The plain
 * accessors hand out the cached lists themselves, the predicate overloads copy, and the inner
 * Create class builds roots through the same graph and writes their required properties.
 */
package io.mitenix.britero;

import io.mitenix.britero.allocated.AllocatedWork;
import io.mitenix.britero.assignment.AssignmentWork;
import io.mitenix.britero.cancelled.CancelledWork;
import io.mitenix.britero.completed.CompletedWork;
import io.mitenix.britero.edition.EditionWork;
import io.mitenix.britero.manager.ManagerUser;
import io.mitenix.britero.offered.OfferedWork;
import io.mitenix.britero.pended.PendedWork;
import io.mitenix.britero.request.RequestWork;
import io.mitenix.britero.signature.SignatureWork;
import io.mitenix.britero.started.StartedWork;
import io.mitenix.britero.state.StateWork;
import io.mitenix.britero.subscriber.SubscriberAgent;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.net.URL;
import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Every list field below is assigned in update() and then changed in place by addNode and
 * removeNode, so readers holding a list see later additions and removals without another full scan
 * of the graph.
 */
public class GraphWrapper extends io.mitenix.tara.magritte.GraphWrapper {
	/**
	 * Visible to subclasses as well as through graph(); the i18n, resource, concept and createRoot
	 * methods and every Create factory all go through this one reference.
	 */
	protected Graph graph;

	/**
	 * Each list holds the roots of one concept in the order graph.rootList returned them, with
	 * nodes passed to addNode appended at the end; the index accessors such as device(int) depend
	 * on that order.
	 */
	private List<Device> deviceList;
	private List<Agent> agentList;
	private List<User> userList;
	private List<Team> teamList;
	private List<Bot> botList;
	private List<Capability> capabilityList;
	private List<BurstRequest> burstRequestList;
	private List<Requirement> requirementList;
	private List<Skill> skillList;
	private List<Location> locationList;
	private List<Authorization> authorizationList;
	/**
	 * Filled from ManagerUser roots, but addNode and removeNode match these nodes by the concept
	 * name "Manager#User", not by the class name.
	 */
	private List<ManagerUser> managerUserList;
	/**
	 * Matched in addNode and removeNode by the name "Subscriber#Agent".
	 */
	private List<SubscriberAgent> subscriberAgentList;
	/**
	 * Single-root cache: null when the graph has no AgentIndex root; with several, update() keeps
	 * the first in rootList order and addNode replaces it with the most recently added one.
	 */
	private AgentIndex agentIndex;
	private PasswordStore passwordStore;
	private TokenStore tokenStore;
	private List<Page> pageList;
	private List<Form> formList;
	private List<UserRegistrationForm> userRegistrationFormList;
	private List<RememberForm> rememberFormList;
	private List<Communication> communicationList;
	/**
	 * Another single-root cache, assigned and cleared by the same rules as agentIndex.
	 */
	private FormIndex formIndex;
	private List<Authentication> authenticationList;
	private List<Dialog> dialogList;
	private List<LoginDialog> loginDialogList;
	private List<RegisterDialog> registerDialogList;
	private List<RememberDialog> rememberDialogList;
	private List<RememberFormDialog> rememberFormDialogList;
	private List<ProfileDialog> profileDialogList;
	private List<DialogSupplier> dialogSupplierList;
	private List<WebSupplier> webSupplierList;
	private List<JavaSupplier> javaSupplierList;
	private List<Parameter> parameterList;
	private List<Work> workList;
	/**
	 * Single-root cache, handled like agentIndex and formIndex.
	 */
	private AttachmentPreviewsCache attachmentPreviewsCache;
	/**
	 * The work lists from here down are matched by names of the form "Request#Work",
	 * "Completed#Work" and so on.
	 */
	private List<RequestWork> requestWorkList;
	private List<SignatureWork> signatureWorkList;
	private List<EditionWork> editionWorkList;
	private List<StateWork> stateWorkList;
	private List<OfferedWork> offeredWorkList;
	private List<AssignmentWork> assignmentWorkList;
	private List<AllocatedWork> allocatedWorkList;
	private List<StartedWork> startedWorkList;
	private List<PendedWork> pendedWorkList;
	private List<CompletedWork> completedWorkList;
	private List<CancelledWork> cancelledWorkList;
	/**
	 * Unlike agentIndex and formIndex, the three works-index concepts are kept as lists, so every
	 * root of each kind is cached, not only the first.
	 */
	private List<WorksIndex> worksIndexList;
	private List<ActiveWorksIndex> activeWorksIndexList;
	private List<FinishedWorksIndex> finishedWorksIndexList;

	/**
	 * Registers the "Britero" i18n bundle on construction, so message(), resourceAsMessage() and
	 * keysIn() can resolve its keys. The lists stay null until update() runs, so addNode,
	 * removeNode and every list accessor throw NullPointerException if called first.
	 */
	public GraphWrapper(Graph graph) {
		this.graph = graph;
		this.graph.i18n().register("Britero");
	}

	/**
	 * Rebuilds every cache from the graph, assigning each field the list rootList returns; addNode
	 * and removeNode later call add and remove on those same lists, so they depend on rootList
	 * handing back a modifiable list. Call it again after changes to the graph that bypass addNode
	 * and removeNode.
	 */
	public void update() {
		deviceList = graph.rootList(Device.class);
		agentList = graph.rootList(Agent.class);
		userList = graph.rootList(User.class);
		teamList = graph.rootList(Team.class);
		botList = graph.rootList(Bot.class);
		capabilityList = graph.rootList(Capability.class);
		burstRequestList = graph.rootList(BurstRequest.class);
		requirementList = graph.rootList(Requirement.class);
		skillList = graph.rootList(Skill.class);
		locationList = graph.rootList(Location.class);
		authorizationList = graph.rootList(Authorization.class);
		managerUserList = graph.rootList(ManagerUser.class);
		subscriberAgentList = graph.rootList(SubscriberAgent.class);
		// findFirst on an empty root list gives an empty Optional, so orElse(null) leaves
		// agentIndex null when there is no AgentIndex root; with several roots the first in
		// rootList order wins and the others are not cached anywhere here.
		agentIndex = (AgentIndex) graph.rootList(AgentIndex.class).stream().findFirst().orElse(null);
		passwordStore = (PasswordStore) graph.rootList(PasswordStore.class).stream().findFirst().orElse(null);
		tokenStore = (TokenStore) graph.rootList(TokenStore.class).stream().findFirst().orElse(null);
		pageList = graph.rootList(Page.class);
		formList = graph.rootList(Form.class);
		userRegistrationFormList = graph.rootList(UserRegistrationForm.class);
		rememberFormList = graph.rootList(RememberForm.class);
		communicationList = graph.rootList(Communication.class);
		// Same first-or-null rule as agentIndex.
		formIndex = (FormIndex) graph.rootList(FormIndex.class).stream().findFirst().orElse(null);
		authenticationList = graph.rootList(Authentication.class);
		dialogList = graph.rootList(Dialog.class);
		loginDialogList = graph.rootList(LoginDialog.class);
		registerDialogList = graph.rootList(RegisterDialog.class);
		rememberDialogList = graph.rootList(RememberDialog.class);
		rememberFormDialogList = graph.rootList(RememberFormDialog.class);
		profileDialogList = graph.rootList(ProfileDialog.class);
		dialogSupplierList = graph.rootList(DialogSupplier.class);
		webSupplierList = graph.rootList(WebSupplier.class);
		javaSupplierList = graph.rootList(JavaSupplier.class);
		parameterList = graph.rootList(Parameter.class);
		workList = graph.rootList(Work.class);
		// Same first-or-null rule as agentIndex.
		attachmentPreviewsCache = (AttachmentPreviewsCache) graph.rootList(AttachmentPreviewsCache.class).stream().findFirst().orElse(null);
		requestWorkList = graph.rootList(RequestWork.class);
		signatureWorkList = graph.rootList(SignatureWork.class);
		editionWorkList = graph.rootList(EditionWork.class);
		stateWorkList = graph.rootList(StateWork.class);
		offeredWorkList = graph.rootList(OfferedWork.class);
		assignmentWorkList = graph.rootList(AssignmentWork.class);
		allocatedWorkList = graph.rootList(AllocatedWork.class);
		startedWorkList = graph.rootList(StartedWork.class);
		pendedWorkList = graph.rootList(PendedWork.class);
		completedWorkList = graph.rootList(CompletedWork.class);
		cancelledWorkList = graph.rootList(CancelledWork.class);
		worksIndexList = graph.rootList(WorksIndex.class);
		activeWorksIndexList = graph.rootList(ActiveWorksIndex.class);
		finishedWorksIndexList = graph.rootList(FinishedWorksIndex.class);
	}

	/**
	 * Routes one node into every cache whose concept name it matches. The tests are separate ifs,
	 * not an else-if chain, so a node for which node.is is true for several names goes into each
	 * of those caches; a node matching both "Work" and "Completed#Work" lands in workList and in
	 * completedWorkList. There is no contains check, so adding the same node twice stores it
	 * twice.
	 */
	protected void addNode(Node node) {
		// The name strings must match the graph's concept names exactly: a misspelt name makes
		// node.is return false and the node is silently left out of the cache, with no error.
		if (node.is("Device")) deviceList.add(node.as(Device.class));
		if (node.is("Agent")) agentList.add(node.as(Agent.class));
		if (node.is("User")) userList.add(node.as(User.class));
		if (node.is("Team")) teamList.add(node.as(Team.class));
		if (node.is("Bot")) botList.add(node.as(Bot.class));
		if (node.is("Capability")) capabilityList.add(node.as(Capability.class));
		if (node.is("BurstRequest")) burstRequestList.add(node.as(BurstRequest.class));
		if (node.is("Requirement")) requirementList.add(node.as(Requirement.class));
		if (node.is("Skill")) skillList.add(node.as(Skill.class));
		if (node.is("Location")) locationList.add(node.as(Location.class));
		if (node.is("Authorization")) authorizationList.add(node.as(Authorization.class));
		// Names containing '#' are tested exactly as written; the string here and the class given
		// to as() must refer to the same concept for the cached list to hold the right layer.
		if (node.is("Manager#User")) managerUserList.add(node.as(ManagerUser.class));
		if (node.is("Subscriber#Agent")) subscriberAgentList.add(node.as(SubscriberAgent.class));
		// Single-root caches are overwritten, not appended, so the AgentIndex node added last
		// replaces whatever update() or an earlier addNode put here.
		if (node.is("AgentIndex")) agentIndex = (AgentIndex) node.as(AgentIndex.class);
		if (node.is("PasswordStore")) passwordStore = (PasswordStore) node.as(PasswordStore.class);
		if (node.is("TokenStore")) tokenStore = (TokenStore) node.as(TokenStore.class);
		if (node.is("Page")) pageList.add(node.as(Page.class));
		if (node.is("Form")) formList.add(node.as(Form.class));
		if (node.is("UserRegistrationForm")) userRegistrationFormList.add(node.as(UserRegistrationForm.class));
		if (node.is("RememberForm")) rememberFormList.add(node.as(RememberForm.class));
		if (node.is("Communication")) communicationList.add(node.as(Communication.class));
		if (node.is("FormIndex")) formIndex = (FormIndex) node.as(FormIndex.class);
		if (node.is("Authentication")) authenticationList.add(node.as(Authentication.class));
		if (node.is("Dialog")) dialogList.add(node.as(Dialog.class));
		if (node.is("LoginDialog")) loginDialogList.add(node.as(LoginDialog.class));
		if (node.is("RegisterDialog")) registerDialogList.add(node.as(RegisterDialog.class));
		if (node.is("RememberDialog")) rememberDialogList.add(node.as(RememberDialog.class));
		if (node.is("RememberFormDialog")) rememberFormDialogList.add(node.as(RememberFormDialog.class));
		if (node.is("ProfileDialog")) profileDialogList.add(node.as(ProfileDialog.class));
		if (node.is("DialogSupplier")) dialogSupplierList.add(node.as(DialogSupplier.class));
		if (node.is("WebSupplier")) webSupplierList.add(node.as(WebSupplier.class));
		if (node.is("JavaSupplier")) javaSupplierList.add(node.as(JavaSupplier.class));
		if (node.is("Parameter")) parameterList.add(node.as(Parameter.class));
		if (node.is("Work")) workList.add(node.as(Work.class));
		if (node.is("AttachmentPreviewsCache")) attachmentPreviewsCache = (AttachmentPreviewsCache) node.as(AttachmentPreviewsCache.class);
		if (node.is("Request#Work")) requestWorkList.add(node.as(RequestWork.class));
		if (node.is("Signature#Work")) signatureWorkList.add(node.as(SignatureWork.class));
		if (node.is("Edition#Work")) editionWorkList.add(node.as(EditionWork.class));
		if (node.is("State#Work")) stateWorkList.add(node.as(StateWork.class));
		if (node.is("Offered#Work")) offeredWorkList.add(node.as(OfferedWork.class));
		if (node.is("Assignment#Work")) assignmentWorkList.add(node.as(AssignmentWork.class));
		if (node.is("Allocated#Work")) allocatedWorkList.add(node.as(AllocatedWork.class));
		if (node.is("Started#Work")) startedWorkList.add(node.as(StartedWork.class));
		if (node.is("Pended#Work")) pendedWorkList.add(node.as(PendedWork.class));
		if (node.is("Completed#Work")) completedWorkList.add(node.as(CompletedWork.class));
		if (node.is("Cancelled#Work")) cancelledWorkList.add(node.as(CancelledWork.class));
		if (node.is("WorksIndex")) worksIndexList.add(node.as(WorksIndex.class));
		if (node.is("ActiveWorksIndex")) activeWorksIndexList.add(node.as(ActiveWorksIndex.class));
		if (node.is("FinishedWorksIndex")) finishedWorksIndexList.add(node.as(FinishedWorksIndex.class));
	}

	/**
	 * Mirror of addNode: each matching list drops the node's layer through List.remove(Object),
	 * which removes only the first equal element and returns without error when the element is
	 * absent. It depends on the layer returned by as() being equal to the one cached, whether as
	 * the same object or under equals.
	 */
	protected void removeNode(Node node) {
		if (node.is("Device")) deviceList.remove(node.as(Device.class));
		if (node.is("Agent")) agentList.remove(node.as(Agent.class));
		if (node.is("User")) userList.remove(node.as(User.class));
		if (node.is("Team")) teamList.remove(node.as(Team.class));
		if (node.is("Bot")) botList.remove(node.as(Bot.class));
		if (node.is("Capability")) capabilityList.remove(node.as(Capability.class));
		if (node.is("BurstRequest")) burstRequestList.remove(node.as(BurstRequest.class));
		if (node.is("Requirement")) requirementList.remove(node.as(Requirement.class));
		if (node.is("Skill")) skillList.remove(node.as(Skill.class));
		if (node.is("Location")) locationList.remove(node.as(Location.class));
		if (node.is("Authorization")) authorizationList.remove(node.as(Authorization.class));
		if (node.is("Manager#User")) managerUserList.remove(node.as(ManagerUser.class));
		if (node.is("Subscriber#Agent")) subscriberAgentList.remove(node.as(SubscriberAgent.class));
		// For single-root concepts the reference is set to null with no search or comparison, and
		// agentIndex() returns null afterwards until update() or addNode supplies another.
		if (node.is("AgentIndex")) agentIndex = null;
		if (node.is("PasswordStore")) passwordStore = null;
		if (node.is("TokenStore")) tokenStore = null;
		if (node.is("Page")) pageList.remove(node.as(Page.class));
		if (node.is("Form")) formList.remove(node.as(Form.class));
		if (node.is("UserRegistrationForm")) userRegistrationFormList.remove(node.as(UserRegistrationForm.class));
		if (node.is("RememberForm")) rememberFormList.remove(node.as(RememberForm.class));
		if (node.is("Communication")) communicationList.remove(node.as(Communication.class));
		if (node.is("FormIndex")) formIndex = null;
		if (node.is("Authentication")) authenticationList.remove(node.as(Authentication.class));
		if (node.is("Dialog")) dialogList.remove(node.as(Dialog.class));
		if (node.is("LoginDialog")) loginDialogList.remove(node.as(LoginDialog.class));
		if (node.is("RegisterDialog")) registerDialogList.remove(node.as(RegisterDialog.class));
		if (node.is("RememberDialog")) rememberDialogList.remove(node.as(RememberDialog.class));
		if (node.is("RememberFormDialog")) rememberFormDialogList.remove(node.as(RememberFormDialog.class));
		if (node.is("ProfileDialog")) profileDialogList.remove(node.as(ProfileDialog.class));
		if (node.is("DialogSupplier")) dialogSupplierList.remove(node.as(DialogSupplier.class));
		if (node.is("WebSupplier")) webSupplierList.remove(node.as(WebSupplier.class));
		if (node.is("JavaSupplier")) javaSupplierList.remove(node.as(JavaSupplier.class));
		if (node.is("Parameter")) parameterList.remove(node.as(Parameter.class));
		if (node.is("Work")) workList.remove(node.as(Work.class));
		if (node.is("AttachmentPreviewsCache")) attachmentPreviewsCache = null;
		if (node.is("Request#Work")) requestWorkList.remove(node.as(RequestWork.class));
		if (node.is("Signature#Work")) signatureWorkList.remove(node.as(SignatureWork.class));
		if (node.is("Edition#Work")) editionWorkList.remove(node.as(EditionWork.class));
		if (node.is("State#Work")) stateWorkList.remove(node.as(StateWork.class));
		if (node.is("Offered#Work")) offeredWorkList.remove(node.as(OfferedWork.class));
		if (node.is("Assignment#Work")) assignmentWorkList.remove(node.as(AssignmentWork.class));
		if (node.is("Allocated#Work")) allocatedWorkList.remove(node.as(AllocatedWork.class));
		if (node.is("Started#Work")) startedWorkList.remove(node.as(StartedWork.class));
		if (node.is("Pended#Work")) pendedWorkList.remove(node.as(PendedWork.class));
		if (node.is("Completed#Work")) completedWorkList.remove(node.as(CompletedWork.class));
		if (node.is("Cancelled#Work")) cancelledWorkList.remove(node.as(CancelledWork.class));
		if (node.is("WorksIndex")) worksIndexList.remove(node.as(WorksIndex.class));
		if (node.is("ActiveWorksIndex")) activeWorksIndexList.remove(node.as(ActiveWorksIndex.class));
		if (node.is("FinishedWorksIndex")) finishedWorksIndexList.remove(node.as(FinishedWorksIndex.class));
	}

	/**
	 * Looks the key up in the given language through the graph's i18n, where the constructor
	 * registered the "Britero" bundle; the parameters are handed on unchanged.
	 */
	public String message(String language, String key, Object... parameters) {
		return graph.i18n().message(language, key, parameters);
	}

	/**
	 * Two steps: the key is first resolved to a message in the given language, with no parameters,
	 * and that message text is then passed to graph.loadResource as the resource name, so each
	 * language's text for one key can name a different resource.
	 */
	public URL resourceAsMessage(String language, String key) {
		return graph.loadResource(graph.i18n().message(language, key));
	}

	/**
	 * Returns the key-to-text map the graph's i18n gives for the language; no copy is made in this
	 * method.
	 */
	public Map<String, String> keysIn(String language) {
		return graph.i18n().wordsIn(language);
	}

	/**
	 * Looks up a concept by its name string; nothing here is cached, each call goes to the graph.
	 */
	public Concept concept(String concept) {
		return graph.concept(concept);
	}

	/**
	 * Overload that resolves the concept from a layer class instead of a name.
	 */
	public Concept concept(Class<? extends Layer> layerClass) {
		return graph.concept(layerClass);
	}

	public List<Concept> conceptList() {
		return graph.conceptList();
	}

	/**
	 * The predicate is applied inside graph.conceptList, not in this class.
	 */
	public List<Concept> conceptList(Predicate<Concept> predicate) {
		return graph.conceptList(predicate);
	}

	/**
	 * The createRoot overloads forward to the graph unchanged; the forms with an extra argument
	 * also pass an id, and every Create factory uses the class-based one with Create's name as
	 * that id.
	 */
	public Node createRoot(Concept concept, String namespace) {
		return graph.createRoot(concept, namespace);
	}

	/**
	 * The class-based overloads return the typed layer, while the Concept- and String-based ones
	 * return the raw Node.
	 */
	public <T extends Layer> T createRoot(Class<T> layerClass, String namespace) {
		return graph.createRoot(layerClass, namespace);
	}

	public Node createRoot(String concept, String namespace) {
		return graph.createRoot(concept, namespace);
	}

	public <T extends Layer> T createRoot(Class<T> layerClass, String namespace, String id) {
		return graph.createRoot(layerClass, namespace, id);
	}

	public Node createRoot(String concept, String namespace, String id) {
		return graph.createRoot(concept, namespace, id);
	}

	public Node createRoot(Concept concept, String namespace, String id) {
		return graph.createRoot(concept, namespace, id);
	}

	/**
	 * Returns the cached list object itself, not a copy: changes made through addNode and
	 * removeNode show up in it, and anything a caller adds to or removes from it changes the cache
	 * too. The field is null until update() runs, and this method then returns null.
	 */
	public List<Device> deviceList() {
		return deviceList;
	}

	public List<Agent> agentList() {
		return agentList;
	}

	public List<User> userList() {
		return userList;
	}

	public List<Team> teamList() {
		return teamList;
	}

	public List<Bot> botList() {
		return botList;
	}

	public List<Capability> capabilityList() {
		return capabilityList;
	}

	public List<BurstRequest> burstRequestList() {
		return burstRequestList;
	}

	public List<Requirement> requirementList() {
		return requirementList;
	}

	public List<Skill> skillList() {
		return skillList;
	}

	public List<Location> locationList() {
		return locationList;
	}

	public List<Authorization> authorizationList() {
		return authorizationList;
	}

	public List<ManagerUser> managerUserList() {
		return managerUserList;
	}

	public List<SubscriberAgent> subscriberAgentList() {
		return subscriberAgentList;
	}

	/**
	 * Single-root accessor; null when update() found no AgentIndex root or removeNode has since
	 * cleared it, so callers must check before use.
	 */
	public AgentIndex agentIndex() {
		return agentIndex;
	}

	/**
	 * Null under the same conditions as agentIndex().
	 */
	public PasswordStore passwordStore() {
		return passwordStore;
	}

	public TokenStore tokenStore() {
		return tokenStore;
	}

	public List<Page> pageList() {
		return pageList;
	}

	public List<Form> formList() {
		return formList;
	}

	public List<UserRegistrationForm> userRegistrationFormList() {
		return userRegistrationFormList;
	}

	public List<RememberForm> rememberFormList() {
		return rememberFormList;
	}

	public List<Communication> communicationList() {
		return communicationList;
	}

	/**
	 * Null under the same conditions as agentIndex().
	 */
	public FormIndex formIndex() {
		return formIndex;
	}

	public List<Authentication> authenticationList() {
		return authenticationList;
	}

	public List<Dialog> dialogList() {
		return dialogList;
	}

	public List<LoginDialog> loginDialogList() {
		return loginDialogList;
	}

	public List<RegisterDialog> registerDialogList() {
		return registerDialogList;
	}

	public List<RememberDialog> rememberDialogList() {
		return rememberDialogList;
	}

	public List<RememberFormDialog> rememberFormDialogList() {
		return rememberFormDialogList;
	}

	public List<ProfileDialog> profileDialogList() {
		return profileDialogList;
	}

	public List<DialogSupplier> dialogSupplierList() {
		return dialogSupplierList;
	}

	public List<WebSupplier> webSupplierList() {
		return webSupplierList;
	}

	public List<JavaSupplier> javaSupplierList() {
		return javaSupplierList;
	}

	public List<Parameter> parameterList() {
		return parameterList;
	}

	public List<Work> workList() {
		return workList;
	}

	/**
	 * Null under the same conditions as agentIndex().
	 */
	public AttachmentPreviewsCache attachmentPreviewsCache() {
		return attachmentPreviewsCache;
	}

	public List<RequestWork> requestWorkList() {
		return requestWorkList;
	}

	public List<SignatureWork> signatureWorkList() {
		return signatureWorkList;
	}

	public List<EditionWork> editionWorkList() {
		return editionWorkList;
	}

	public List<StateWork> stateWorkList() {
		return stateWorkList;
	}

	public List<OfferedWork> offeredWorkList() {
		return offeredWorkList;
	}

	public List<AssignmentWork> assignmentWorkList() {
		return assignmentWorkList;
	}

	public List<AllocatedWork> allocatedWorkList() {
		return allocatedWorkList;
	}

	public List<StartedWork> startedWorkList() {
		return startedWorkList;
	}

	public List<PendedWork> pendedWorkList() {
		return pendedWorkList;
	}

	public List<CompletedWork> completedWorkList() {
		return completedWorkList;
	}

	public List<CancelledWork> cancelledWorkList() {
		return cancelledWorkList;
	}

	public List<WorksIndex> worksIndexList() {
		return worksIndexList;
	}

	public List<ActiveWorksIndex> activeWorksIndexList() {
		return activeWorksIndexList;
	}

	public List<FinishedWorksIndex> finishedWorksIndexList() {
		return finishedWorksIndexList;
	}

	/**
	 * The predicate overloads build a new list with Collectors.toList, so the result is a
	 * snapshot: later addNode or removeNode calls do not change it, and changing it does not touch
	 * the cache. An empty cache or no matching element gives an empty list; before update() the
	 * stream call throws NullPointerException.
	 */
	public List<Device> deviceList(Predicate<Device> predicate) {
		return deviceList.stream().filter(predicate).collect(Collectors.toList());
	}

	/**
	 * Positional access into the cached list: index 0 is the first root rootList returned, and a
	 * negative index or one at or past size() throws IndexOutOfBoundsException. Positions shift
	 * after removeNode, so an index stays meaningful only until the next change to the list.
	 */
	public Device device(int index) {
		return deviceList.get(index);
	}

	public List<Agent> agentList(Predicate<Agent> predicate) {
		return agentList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Agent agent(int index) {
		return agentList.get(index);
	}

	public List<User> userList(Predicate<User> predicate) {
		return userList.stream().filter(predicate).collect(Collectors.toList());
	}

	public User user(int index) {
		return userList.get(index);
	}

	public List<Team> teamList(Predicate<Team> predicate) {
		return teamList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Team team(int index) {
		return teamList.get(index);
	}

	public List<Bot> botList(Predicate<Bot> predicate) {
		return botList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Bot bot(int index) {
		return botList.get(index);
	}

	public List<Capability> capabilityList(Predicate<Capability> predicate) {
		return capabilityList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Capability capability(int index) {
		return capabilityList.get(index);
	}

	public List<BurstRequest> burstRequestList(Predicate<BurstRequest> predicate) {
		return burstRequestList.stream().filter(predicate).collect(Collectors.toList());
	}

	public BurstRequest burstRequest(int index) {
		return burstRequestList.get(index);
	}

	public List<Requirement> requirementList(Predicate<Requirement> predicate) {
		return requirementList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Requirement requirement(int index) {
		return requirementList.get(index);
	}

	public List<Skill> skillList(Predicate<Skill> predicate) {
		return skillList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Skill skill(int index) {
		return skillList.get(index);
	}

	public List<Location> locationList(Predicate<Location> predicate) {
		return locationList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Location location(int index) {
		return locationList.get(index);
	}

	public List<Authorization> authorizationList(Predicate<Authorization> predicate) {
		return authorizationList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Authorization authorization(int index) {
		return authorizationList.get(index);
	}

	/**
	 * Filters the "Manager#User" cache with the same snapshot rules as deviceList(Predicate).
	 */
	public List<ManagerUser> managerUserList(Predicate<ManagerUser> predicate) {
		return managerUserList.stream().filter(predicate).collect(Collectors.toList());
	}

	public ManagerUser managerUser(int index) {
		return managerUserList.get(index);
	}

	public List<SubscriberAgent> subscriberAgentList(Predicate<SubscriberAgent> predicate) {
		return subscriberAgentList.stream().filter(predicate).collect(Collectors.toList());
	}

	public SubscriberAgent subscriberAgent(int index) {
		return subscriberAgentList.get(index);
	}

	public List<Page> pageList(Predicate<Page> predicate) {
		return pageList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Page page(int index) {
		return pageList.get(index);
	}

	public List<Form> formList(Predicate<Form> predicate) {
		return formList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Form form(int index) {
		return formList.get(index);
	}

	public List<UserRegistrationForm> userRegistrationFormList(Predicate<UserRegistrationForm> predicate) {
		return userRegistrationFormList.stream().filter(predicate).collect(Collectors.toList());
	}

	public UserRegistrationForm userRegistrationForm(int index) {
		return userRegistrationFormList.get(index);
	}

	public List<RememberForm> rememberFormList(Predicate<RememberForm> predicate) {
		return rememberFormList.stream().filter(predicate).collect(Collectors.toList());
	}

	public RememberForm rememberForm(int index) {
		return rememberFormList.get(index);
	}

	public List<Communication> communicationList(Predicate<Communication> predicate) {
		return communicationList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Communication communication(int index) {
		return communicationList.get(index);
	}

	public List<Authentication> authenticationList(Predicate<Authentication> predicate) {
		return authenticationList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Authentication authentication(int index) {
		return authenticationList.get(index);
	}

	public List<Dialog> dialogList(Predicate<Dialog> predicate) {
		return dialogList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Dialog dialog(int index) {
		return dialogList.get(index);
	}

	public List<LoginDialog> loginDialogList(Predicate<LoginDialog> predicate) {
		return loginDialogList.stream().filter(predicate).collect(Collectors.toList());
	}

	public LoginDialog loginDialog(int index) {
		return loginDialogList.get(index);
	}

	public List<RegisterDialog> registerDialogList(Predicate<RegisterDialog> predicate) {
		return registerDialogList.stream().filter(predicate).collect(Collectors.toList());
	}

	public RegisterDialog registerDialog(int index) {
		return registerDialogList.get(index);
	}

	public List<RememberDialog> rememberDialogList(Predicate<RememberDialog> predicate) {
		return rememberDialogList.stream().filter(predicate).collect(Collectors.toList());
	}

	public RememberDialog rememberDialog(int index) {
		return rememberDialogList.get(index);
	}

	public List<RememberFormDialog> rememberFormDialogList(Predicate<RememberFormDialog> predicate) {
		return rememberFormDialogList.stream().filter(predicate).collect(Collectors.toList());
	}

	public RememberFormDialog rememberFormDialog(int index) {
		return rememberFormDialogList.get(index);
	}

	public List<ProfileDialog> profileDialogList(Predicate<ProfileDialog> predicate) {
		return profileDialogList.stream().filter(predicate).collect(Collectors.toList());
	}

	public ProfileDialog profileDialog(int index) {
		return profileDialogList.get(index);
	}

	public List<DialogSupplier> dialogSupplierList(Predicate<DialogSupplier> predicate) {
		return dialogSupplierList.stream().filter(predicate).collect(Collectors.toList());
	}

	public DialogSupplier dialogSupplier(int index) {
		return dialogSupplierList.get(index);
	}

	public List<WebSupplier> webSupplierList(Predicate<WebSupplier> predicate) {
		return webSupplierList.stream().filter(predicate).collect(Collectors.toList());
	}

	public WebSupplier webSupplier(int index) {
		return webSupplierList.get(index);
	}

	public List<JavaSupplier> javaSupplierList(Predicate<JavaSupplier> predicate) {
		return javaSupplierList.stream().filter(predicate).collect(Collectors.toList());
	}

	public JavaSupplier javaSupplier(int index) {
		return javaSupplierList.get(index);
	}

	public List<Parameter> parameterList(Predicate<Parameter> predicate) {
		return parameterList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Parameter parameter(int index) {
		return parameterList.get(index);
	}

	/**
	 * Filters workList only; the more specific work lists, such as completedWorkList, are separate
	 * caches and are not searched here.
	 */
	public List<Work> workList(Predicate<Work> predicate) {
		return workList.stream().filter(predicate).collect(Collectors.toList());
	}

	public Work work(int index) {
		return workList.get(index);
	}

	public List<RequestWork> requestWorkList(Predicate<RequestWork> predicate) {
		return requestWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public RequestWork requestWork(int index) {
		return requestWorkList.get(index);
	}

	public List<SignatureWork> signatureWorkList(Predicate<SignatureWork> predicate) {
		return signatureWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public SignatureWork signatureWork(int index) {
		return signatureWorkList.get(index);
	}

	public List<EditionWork> editionWorkList(Predicate<EditionWork> predicate) {
		return editionWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public EditionWork editionWork(int index) {
		return editionWorkList.get(index);
	}

	public List<StateWork> stateWorkList(Predicate<StateWork> predicate) {
		return stateWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public StateWork stateWork(int index) {
		return stateWorkList.get(index);
	}

	public List<OfferedWork> offeredWorkList(Predicate<OfferedWork> predicate) {
		return offeredWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public OfferedWork offeredWork(int index) {
		return offeredWorkList.get(index);
	}

	public List<AssignmentWork> assignmentWorkList(Predicate<AssignmentWork> predicate) {
		return assignmentWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public AssignmentWork assignmentWork(int index) {
		return assignmentWorkList.get(index);
	}

	public List<AllocatedWork> allocatedWorkList(Predicate<AllocatedWork> predicate) {
		return allocatedWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public AllocatedWork allocatedWork(int index) {
		return allocatedWorkList.get(index);
	}

	public List<StartedWork> startedWorkList(Predicate<StartedWork> predicate) {
		return startedWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public StartedWork startedWork(int index) {
		return startedWorkList.get(index);
	}

	public List<PendedWork> pendedWorkList(Predicate<PendedWork> predicate) {
		return pendedWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public PendedWork pendedWork(int index) {
		return pendedWorkList.get(index);
	}

	public List<CompletedWork> completedWorkList(Predicate<CompletedWork> predicate) {
		return completedWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public CompletedWork completedWork(int index) {
		return completedWorkList.get(index);
	}

	public List<CancelledWork> cancelledWorkList(Predicate<CancelledWork> predicate) {
		return cancelledWorkList.stream().filter(predicate).collect(Collectors.toList());
	}

	public CancelledWork cancelledWork(int index) {
		return cancelledWorkList.get(index);
	}

	public List<WorksIndex> worksIndexList(Predicate<WorksIndex> predicate) {
		return worksIndexList.stream().filter(predicate).collect(Collectors.toList());
	}

	public WorksIndex worksIndex(int index) {
		return worksIndexList.get(index);
	}

	public List<ActiveWorksIndex> activeWorksIndexList(Predicate<ActiveWorksIndex> predicate) {
		return activeWorksIndexList.stream().filter(predicate).collect(Collectors.toList());
	}

	public ActiveWorksIndex activeWorksIndex(int index) {
		return activeWorksIndexList.get(index);
	}

	public List<FinishedWorksIndex> finishedWorksIndexList(Predicate<FinishedWorksIndex> predicate) {
		return finishedWorksIndexList.stream().filter(predicate).collect(Collectors.toList());
	}

	public FinishedWorksIndex finishedWorksIndex(int index) {
		return finishedWorksIndexList.get(index);
	}

	/**
	 * Exposes the underlying graph; roots created or removed directly on it reach the caches of
	 * this class only through addNode, removeNode or another update().
	 */
	public Graph graph() {
		return graph;
	}

	/**
	 * Roots made through this Create go into the "Misc" namespace, and null is passed as their id.
	 */
	public Create create() {
		return new Create("Misc", null);
	}

	/**
	 * Null is passed as the id of every root created through the returned Create.
	 */
	public Create create(String namespace) {
		return new Create(namespace, null);
	}

	/**
	 * The name is passed as the id of every root created through the returned Create, so all roots
	 * made with one such instance are requested with the same id.
	 */
	public Create create(String namespace, String name) {
		return new Create(namespace, name);
	}

	/**
	 * Inner, non-static class: each Create reads the enclosing wrapper's graph field at call time
	 * and keeps only the namespace and name fixed at construction. Each factory creates the root
	 * through graph.createRoot with that namespace and name, takes its typed layer with as(), then
	 * writes its arguments into the node under fixed property names.
	 */
	public class Create {
		private final String namespace;
		private final String name;

		/**
		 * Public, but as an inner class it can only be built from a wrapper instance; the create()
		 * methods build it for callers.
		 */
		public Create(String namespace, String name) {
			this.namespace = namespace;
			this.name = name;
		}

		public Device device(User user) {
			Device newElement = graph.createRoot(Device.class, namespace, name).as(Device.class);
			// Single values are wrapped in Collections.singletonList because node().set takes a
			// list of values; a null user still gives a one-element list holding null, not an
			// empty one.
			newElement.node().set(newElement, "user", Collections.singletonList(user));
			return newElement;
		}

		public User user(String fullName) {
			User newElement = graph.createRoot(User.class, namespace, name).as(User.class);
			// The full name is stored as passed; nothing here checks for empty or blank text.
			newElement.node().set(newElement, "fullName", Collections.singletonList(fullName));
			return newElement;
		}

		public Team team(String token, String label, List<Agent> agents) {
			Team newElement = graph.createRoot(Team.class, namespace, name).as(Team.class);
			// token and label are set through two separate set() calls on the same node, in that
			// order.
			newElement.node().set(newElement, "token", Collections.singletonList(token));
			newElement.node().set(newElement, "label", Collections.singletonList(label));
			// The agents list is passed as given instead of being wrapped, so the caller's list
			// object itself reaches set(), and an empty list sets no agents.
			newElement.node().set(newElement, "agents", agents);
			return newElement;
		}

		public Bot bot(String token, String label) {
			Bot newElement = graph.createRoot(Bot.class, namespace, name).as(Bot.class);
			newElement.node().set(newElement, "token", Collections.singletonList(token));
			newElement.node().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		public Capability capability(String label) {
			Capability newElement = graph.createRoot(Capability.class, namespace, name).as(Capability.class);
			newElement.node().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		public BurstRequest burstRequest(String label, Capability capability) {
			BurstRequest newElement = graph.createRoot(BurstRequest.class, namespace, name).as(BurstRequest.class);
			newElement.node().set(newElement, "label", Collections.singletonList(label));
			// A reference to another layer, here the capability, is written the same way as a
			// plain value, as a one-element list.
			newElement.node().set(newElement, "capability", Collections.singletonList(capability));
			return newElement;
		}

		public Skill skill(String label, List<Agent> agents) {
			Skill newElement = graph.createRoot(Skill.class, namespace, name).as(Skill.class);
			newElement.node().set(newElement, "label", Collections.singletonList(label));
			// As in team(), the agents list is passed through unwrapped.
			newElement.node().set(newElement, "agents", agents);
			return newElement;
		}

		public Location location(String label, List<Agent> agents, String wktPoint) {
			Location newElement = graph.createRoot(Location.class, namespace, name).as(Location.class);
			newElement.node().set(newElement, "label", Collections.singletonList(label));
			newElement.node().set(newElement, "agents", agents);
			// wktPoint is stored as the raw string; nothing here parses or checks its format.
			newElement.node().set(newElement, "wktPoint", Collections.singletonList(wktPoint));
			return newElement;
		}

		public Authorization authorization(String label, List<Agent> agents, Instant from) {
			Authorization newElement = graph.createRoot(Authorization.class, namespace, name).as(Authorization.class);
			newElement.node().set(newElement, "label", Collections.singletonList(label));
			newElement.node().set(newElement, "agents", agents);
			// The from Instant is stored as given; a null value becomes a one-element list holding
			// null.
			newElement.node().set(newElement, "from", Collections.singletonList(from));
			return newElement;
		}

		/**
		 * Factories without parameters only create the root and return its layer; they set no
		 * properties.
		 */
		public ManagerUser managerUser() {
			ManagerUser newElement = graph.createRoot(ManagerUser.class, namespace, name).as(ManagerUser.class);
			return newElement;
		}

		public SubscriberAgent subscriberAgent() {
			SubscriberAgent newElement = graph.createRoot(SubscriberAgent.class, namespace, name).as(SubscriberAgent.class);
			return newElement;
		}

		public AgentIndex agentIndex() {
			AgentIndex newElement = graph.createRoot(AgentIndex.class, namespace, name).as(AgentIndex.class);
			return newElement;
		}

		public PasswordStore passwordStore() {
			PasswordStore newElement = graph.createRoot(PasswordStore.class, namespace, name).as(PasswordStore.class);
			return newElement;
		}

		public TokenStore tokenStore() {
			TokenStore newElement = graph.createRoot(TokenStore.class, namespace, name).as(TokenStore.class);
			return newElement;
		}

		public Page page(String title, String template) {
			Page newElement = graph.createRoot(Page.class, namespace, name).as(Page.class);
			// title and template are written as two separate single-value properties.
			newElement.node().set(newElement, "title", Collections.singletonList(title));
			newElement.node().set(newElement, "template", Collections.singletonList(template));
			return newElement;
		}

		public UserRegistrationForm userRegistrationForm(String validationCode, User user, Authentication authentication) {
			UserRegistrationForm newElement = graph.createRoot(UserRegistrationForm.class, namespace, name).as(UserRegistrationForm.class);
			// The validationCode string is stored exactly as passed; nothing here generates or
			// checks it, and the user and authentication must be existing layers.
			newElement.node().set(newElement, "validationCode", Collections.singletonList(validationCode));
			newElement.node().set(newElement, "user", Collections.singletonList(user));
			newElement.node().set(newElement, "authentication", Collections.singletonList(authentication));
			return newElement;
		}

		/**
		 * Writes the same three properties, under the same names, as userRegistrationForm, but on
		 * a RememberForm root.
		 */
		public RememberForm rememberForm(String validationCode, User user, Authentication authentication) {
			RememberForm newElement = graph.createRoot(RememberForm.class, namespace, name).as(RememberForm.class);
			newElement.node().set(newElement, "validationCode", Collections.singletonList(validationCode));
			newElement.node().set(newElement, "user", Collections.singletonList(user));
			newElement.node().set(newElement, "authentication", Collections.singletonList(authentication));
			return newElement;
		}

		public Communication communication(String subject, String message) {
			Communication newElement = graph.createRoot(Communication.class, namespace, name).as(Communication.class);
			newElement.node().set(newElement, "subject", Collections.singletonList(subject));
			newElement.node().set(newElement, "message", Collections.singletonList(message));
			return newElement;
		}

		public FormIndex formIndex() {
			FormIndex newElement = graph.createRoot(FormIndex.class, namespace, name).as(FormIndex.class);
			return newElement;
		}

		public Authentication authentication(URL icon) {
			Authentication newElement = graph.createRoot(Authentication.class, namespace, name).as(Authentication.class);
			// The icon URL is stored as given; it is not opened or loaded here.
			newElement.node().set(newElement, "icon", Collections.singletonList(icon));
			return newElement;
		}

		public LoginDialog loginDialog() {
			LoginDialog newElement = graph.createRoot(LoginDialog.class, namespace, name).as(LoginDialog.class);
			return newElement;
		}

		public RegisterDialog registerDialog() {
			RegisterDialog newElement = graph.createRoot(RegisterDialog.class, namespace, name).as(RegisterDialog.class);
			return newElement;
		}

		public RememberDialog rememberDialog() {
			RememberDialog newElement = graph.createRoot(RememberDialog.class, namespace, name).as(RememberDialog.class);
			return newElement;
		}

		public RememberFormDialog rememberFormDialog() {
			RememberFormDialog newElement = graph.createRoot(RememberFormDialog.class, namespace, name).as(RememberFormDialog.class);
			return newElement;
		}

		public ProfileDialog profileDialog() {
			ProfileDialog newElement = graph.createRoot(ProfileDialog.class, namespace, name).as(ProfileDialog.class);
			return newElement;
		}

		public WebSupplier webSupplier() {
			WebSupplier newElement = graph.createRoot(WebSupplier.class, namespace, name).as(WebSupplier.class);
			return newElement;
		}

		public JavaSupplier javaSupplier() {
			JavaSupplier newElement = graph.createRoot(JavaSupplier.class, namespace, name).as(JavaSupplier.class);
			return newElement;
		}

		public Parameter parameter() {
			Parameter newElement = graph.createRoot(Parameter.class, namespace, name).as(Parameter.class);
			return newElement;
		}

		public Work work(String label, String description) {
			Work newElement = graph.createRoot(Work.class, namespace, name).as(Work.class);
			// label and description are both stored as single values; a null description still
			// becomes a one-element list.
			newElement.node().set(newElement, "label", Collections.singletonList(label));
			newElement.node().set(newElement, "description", Collections.singletonList(description));
			return newElement;
		}

		public AttachmentPreviewsCache attachmentPreviewsCache() {
			AttachmentPreviewsCache newElement = graph.createRoot(AttachmentPreviewsCache.class, namespace, name).as(AttachmentPreviewsCache.class);
			return newElement;
		}

		public SignatureWork signatureWork(String signatureId, URL document) {
			SignatureWork newElement = graph.createRoot(SignatureWork.class, namespace, name).as(SignatureWork.class);
			// signatureId and document are stored as given; the document URL is not opened or
			// checked here.
			newElement.node().set(newElement, "signatureId", Collections.singletonList(signatureId));
			newElement.node().set(newElement, "document", Collections.singletonList(document));
			return newElement;
		}

		public EditionWork editionWork() {
			EditionWork newElement = graph.createRoot(EditionWork.class, namespace, name).as(EditionWork.class);
			return newElement;
		}

		public OfferedWork offeredWork() {
			OfferedWork newElement = graph.createRoot(OfferedWork.class, namespace, name).as(OfferedWork.class);
			return newElement;
		}

		public AssignmentWork assignmentWork() {
			AssignmentWork newElement = graph.createRoot(AssignmentWork.class, namespace, name).as(AssignmentWork.class);
			return newElement;
		}

		public AllocatedWork allocatedWork(Instant allocatedInstant, Agent allocatedTo) {
			AllocatedWork newElement = graph.createRoot(AllocatedWork.class, namespace, name).as(AllocatedWork.class);
			// Stores when and to whom: the instant and the Agent go in as one-element lists under
			// allocatedInstant and allocatedTo.
			newElement.node().set(newElement, "allocatedInstant", Collections.singletonList(allocatedInstant));
			newElement.node().set(newElement, "allocatedTo", Collections.singletonList(allocatedTo));
			return newElement;
		}

		public StartedWork startedWork(Instant startedInstant, Agent startedBy) {
			StartedWork newElement = graph.createRoot(StartedWork.class, namespace, name).as(StartedWork.class);
			// Same instant-plus-agent pattern as allocatedWork, under startedInstant and
			// startedBy.
			newElement.node().set(newElement, "startedInstant", Collections.singletonList(startedInstant));
			newElement.node().set(newElement, "startedBy", Collections.singletonList(startedBy));
			return newElement;
		}

		public PendedWork pendedWork(Instant pendedInstant, Agent pendedBy) {
			PendedWork newElement = graph.createRoot(PendedWork.class, namespace, name).as(PendedWork.class);
			// Same instant-plus-agent pattern, under pendedInstant and pendedBy.
			newElement.node().set(newElement, "pendedInstant", Collections.singletonList(pendedInstant));
			newElement.node().set(newElement, "pendedBy", Collections.singletonList(pendedBy));
			return newElement;
		}

		public CompletedWork completedWork(Instant completedInstant, Agent completedBy) {
			CompletedWork newElement = graph.createRoot(CompletedWork.class, namespace, name).as(CompletedWork.class);
			// Same instant-plus-agent pattern, under completedInstant and completedBy.
			newElement.node().set(newElement, "completedInstant", Collections.singletonList(completedInstant));
			newElement.node().set(newElement, "completedBy", Collections.singletonList(completedBy));
			return newElement;
		}

		public CancelledWork cancelledWork(Instant cancelledInstant, Agent cancelledBy) {
			CancelledWork newElement = graph.createRoot(CancelledWork.class, namespace, name).as(CancelledWork.class);
			// Same instant-plus-agent pattern, under cancelledInstant and cancelledBy.
			newElement.node().set(newElement, "cancelledInstant", Collections.singletonList(cancelledInstant));
			newElement.node().set(newElement, "cancelledBy", Collections.singletonList(cancelledBy));
			return newElement;
		}

		public ActiveWorksIndex activeWorksIndex() {
			// Creates only the index root; its content is not filled here.
			ActiveWorksIndex newElement = graph.createRoot(ActiveWorksIndex.class, namespace, name).as(ActiveWorksIndex.class);
			return newElement;
		}

		public FinishedWorksIndex finishedWorksIndex() {
			// Like activeWorksIndex(), creates only the root and sets no properties.
			FinishedWorksIndex newElement = graph.createRoot(FinishedWorksIndex.class, namespace, name).as(FinishedWorksIndex.class);
			return newElement;
		}

	}
}
