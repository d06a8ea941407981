/*
 * Top-level display that swaps its child displays according to login state. With a user, it holds
 * the user display, the three work lists, the burst request list and, for managers, four admin
 * lists; without one, it holds the login, register and remember displays. user drives that rebuild
 * and then pushes languages, pages and the workforce flag to the client. Page selection maps enum
 * names to children, and work arrivals and refreshes go to whichever work lists currently exist.
 * The selected home display is kept so that a homePage message is sent only when the page changes.
 */
package io.mitenix.britero.displays.application;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.International;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.displays.capabilitymap.BurstRequestListDisplay;
import io.mitenix.britero.displays.capabilitymap.CapabilityListDisplay;
import io.mitenix.britero.displays.form.FormDisplay;
import io.mitenix.britero.displays.form.RememberFormDisplay;
import io.mitenix.britero.displays.login.LoginDisplay;
import io.mitenix.britero.displays.login.RegisterDisplay;
import io.mitenix.britero.displays.login.RememberDisplay;
import io.mitenix.britero.displays.workforce.AgentListDisplay;
import io.mitenix.britero.displays.workforce.RequirementAuthorizationListDisplay;
import io.mitenix.britero.displays.workforce.RequirementSkillListDisplay;
import io.mitenix.britero.displays.workforce.WorkListDisplay;
import io.mitenix.britero.displays.workforce.works.AllocatedWorkListDisplay;
import io.mitenix.britero.displays.workforce.works.AssignmentWorkListDisplay;
import io.mitenix.britero.displays.workforce.works.OfferedWorkListDisplay;
import io.mitenix.britero.services.BrowserService;
import io.mitenix.britero.services.CapabilityService;
import io.mitenix.britero.services.PageService;
import io.mitenix.britero.services.WorkForceService;

import java.util.HashMap;
import java.util.Optional;

public class ApplicationDisplay extends Display implements International {

    /**
     * Null while nobody is logged in; page selection is ignored then.
     */
    private User user;
    /**
     * Set only when the not-logged displays are created and never cleared, so authentication and
     * loginDisplay reach the latest ones even after a login.
     */
    private LoginDisplay loginDisplay;
    private RegisterDisplay registerDisplay;
    private RememberDisplay rememberDisplay;

    /**
     * Last admin display chosen; may be null when the named child is absent.
     */
    private Display currentAdminDisplay;
    /**
     * Compared by identity in selectHomeDisplay to decide whether a homePage message is needed.
     */
    private Display currentHomeDisplay = null;

    public ApplicationDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
        super(carrier, repository, clientProvider);
        this.currentAdminDisplay = null;
    }

    public void user(User user) {
        user(user, null);
    }

    public void user(User user, Token requestToken) {
        this.user = user;
        // Both prepare methods run, but each returns early on the other login state, so only one
        // of them changes the children.
        prepareApplicationWhenLogged(requestToken);
        prepareApplicationWhenNotLogged(requestToken);
        // These three messages are sent on every call, whether or not a user is logged in.
        sendLanguages();
        sendPages();
        sendWorkforce();
    }

    /**
     * The three fields are set only by addNotLoggedDisplays, so this needs an earlier call of user
     * with a null user.
     */
    public void authentication(Authentication authentication) {
        this.loginDisplay.setAuthentication(authentication);
        this.registerDisplay.setAuthentication(authentication);
        this.rememberDisplay.setAuthentication(authentication);
    }

    public void form(Form form) {
        // The earlier display of the chosen class is removed before the new one is added and
        // personified, so a new form replaces the previous form of the same kind.
        if (form.isRemember()) {
            remove(RememberFormDisplay.class);
            addAndPersonify(new RememberFormDisplay(form, carrier, repository, clientProvider));
        } else {
            remove(FormDisplay.class);
            addAndPersonify(new FormDisplay(form, carrier, repository, clientProvider));
        }
    }

    public void selectAdminDisplay(String page) {
        // AdminPage.fromString uses valueOf, so an unknown or differently cased name throws
        // IllegalArgumentException.
        if (this.user == null) return;
        this.currentAdminDisplay = displayOf(AdminPage.fromString(page));
        // The chosen display may be null, as for a non-manager who has no admin lists; then
        // nothing is refreshed.
        Optional.ofNullable(this.currentAdminDisplay).ifPresent(Display::refresh);
    }

    public void selectHomeDisplay(HomePage page) {
        selectHomeDisplay(page.toString());
    }

    public void selectHomeDisplay(String page) {
        if (this.user == null) return;
        Display display = displayOf(HomePage.fromString(page));
        // The homePage message goes out only when the selection changes: choosing
        // AllocatedWorkList twice sends it once but refreshes the display both times.
        if (this.currentHomeDisplay != display)
            carryWithId("homePage", page);
        this.currentHomeDisplay = display;
        this.currentHomeDisplay.refresh();
    }

    public void refreshWorkBoard() {
        // Each list is refreshed only if it is present as a child, so this does nothing while
        // nobody is logged in.
        Optional.ofNullable(child(AllocatedWorkListDisplay.class)).ifPresent(WorkListDisplay::refresh);
        Optional.ofNullable(child(OfferedWorkListDisplay.class)).ifPresent(WorkListDisplay::refresh);
        Optional.ofNullable(child(AssignmentWorkListDisplay.class)).ifPresent(AssignmentWorkListDisplay::refresh);
    }

    public void newWorkArrival(Work work) {
        // Each list gets the work, the last started burst process (null without a burst list) and
        // whether it is the home display currently shown.
        Optional.ofNullable(child(AllocatedWorkListDisplay.class)).ifPresent(display -> display.newWorkArrival(work, lastStartedBurstRequest(), display == currentHomeDisplay));
        Optional.ofNullable(child(OfferedWorkListDisplay.class)).ifPresent(display -> display.newWorkArrival(work, lastStartedBurstRequest(), display == currentHomeDisplay));
        Optional.ofNullable(child(AssignmentWorkListDisplay.class)).ifPresent(display -> display.newWorkArrival(work, lastStartedBurstRequest(), display == currentHomeDisplay));
    }

    private String lastStartedBurstRequest() {
        BurstRequestListDisplay burstRequestListDisplay = child(BurstRequestListDisplay.class);
        // Null when no burst request list exists, as while nobody is logged in.
        return burstRequestListDisplay != null ? burstRequestListDisplay.lastStartedProcess() : null;
    }

    /**
     * Rebuilds the user's displays from scratch; admin displays are added only for managers.
     */
    private void prepareApplicationWhenLogged(Token requestToken) {
        if (this.user == null) return;
        // The old user and admin displays are removed first, so a repeated call replaces them, and
        // the manager check then runs against the new user.
        remove(UserDisplay.class);
        removeAdminPages();
        addAndPersonify(new UserDisplay(user, carrier, repository, clientProvider));
        setWorkForceLists(user);
        setBurstRequestList(user);
        addAdminDisplays();
        // The user message is sent only after all children are in place.
        carryWithId("user", user);
    }

    /**
     * Clears the user, work list and admin displays and the previous login, register and remember
     * displays, then adds fresh ones; the request token may be null.
     */
    private void prepareApplicationWhenNotLogged(Token requestToken) {
        if (this.user != null) return;
        remove(UserDisplay.class);
        remove(AllocatedWorkListDisplay.class);
        remove(OfferedWorkListDisplay.class);
        remove(AssignmentWorkListDisplay.class);
        remove(BurstRequestListDisplay.class);
        removeAdminPages();
        remove(LoginDisplay.class);
        remove(RegisterDisplay.class);
        remove(RememberDisplay.class);
        // The new login display receives the request token, which may be null.
        addNotLoggedDisplays(requestToken);
    }

    private void setWorkForceLists(User user) {
        // Each list is removed before it is added, so a new user's lists replace the previous
        // ones.
        remove(AllocatedWorkListDisplay.class);
        remove(OfferedWorkListDisplay.class);
        remove(AssignmentWorkListDisplay.class);
        addAndPersonify(new AllocatedWorkListDisplay(user, carrier, repository, clientProvider));
        addAndPersonify(new OfferedWorkListDisplay(user, carrier, repository, clientProvider));
        addAndPersonify(new AssignmentWorkListDisplay(user, carrier, repository, clientProvider));
    }

    private void setBurstRequestList(User user) {
        remove(BurstRequestListDisplay.class);
        addAndPersonify(new BurstRequestListDisplay(user, carrier, repository, clientProvider));
    }

    private void addAdminDisplays() {
        WorkForceService service = this.serviceSupplier.service(WorkForceService.class);
        // Non-managers get no admin lists, which leaves displayOf(AdminPage) with no child to
        // return.
        if (!service.isManager(this.user)) return;
        addAndPersonify(new CapabilityListDisplay(carrier, repository, clientProvider));
        addAndPersonify(new AgentListDisplay(carrier, repository, clientProvider));
        addAndPersonify(new RequirementSkillListDisplay(carrier, repository, clientProvider));
        addAndPersonify(new RequirementAuthorizationListDisplay(carrier, repository, clientProvider));
    }

    private void addNotLoggedDisplays(Token requestToken) {
        addAndPersonify(createLoginDisplay(requestToken));
        addAndPersonify(createRegisterDisplay());
        addAndPersonify(createRememberDisplay());
    }

    private LoginDisplay createLoginDisplay(Token requestToken) {
        // The field is replaced on each call, so authentication and loginDisplay reach the display
        // that was just added.
        this.loginDisplay = new LoginDisplay(carrier, repository, clientProvider);
        this.loginDisplay.requestToken(requestToken);
        return this.loginDisplay;
    }

    private RegisterDisplay createRegisterDisplay() {
        this.registerDisplay = new RegisterDisplay(carrier, repository, clientProvider);
        return this.registerDisplay;
    }

    private RememberDisplay createRememberDisplay() {
        this.rememberDisplay = new RememberDisplay(carrier, repository, clientProvider);
        return this.rememberDisplay;
    }

    private void removeAdminPages() {
        remove(CapabilityListDisplay.class);
        remove(AgentListDisplay.class);
        remove(RequirementSkillListDisplay.class);
        remove(RequirementAuthorizationListDisplay.class);
    }

    private void sendLanguages() {
        BrowserService browserService = this.serviceSupplier.service(BrowserService.class);
        // The current client's language is both the selected entry and the argument used to build
        // the language list.
        String selectedLanguage = browserService.currentClient().language();
        carryWithId("languages", new HashMap<>() {{
            put("languageList", browserService.languages(selectedLanguage));
            put("selected", selectedLanguage);
        }});
    }

    private void sendPages() {
        PageService pageService = this.serviceSupplier.service(PageService.class);
        BrowserService browserService = this.serviceSupplier.service(BrowserService.class);
        String selectedLanguage = browserService.currentClient().language();
        carryWithId("pageList", pageService.pages(selectedLanguage));
    }

    private void sendWorkforce() {
        carryWithId("workforce", new HashMap<>() {{
            // ApplicationDisplay.this is needed because inside the double-brace initializer plain
            // this is the anonymous map. enabled is true when at least one capability exists, so
            // zero capabilities send false.
            put("enabled", ApplicationDisplay.this.serviceSupplier.service(CapabilityService.class).capabilities().size() > 0);
        }});
    }

    public void onChangeLanguage(String language) {
        BrowserService browserService = this.serviceSupplier.service(BrowserService.class);
        // Sends whatever the browser service returns for the chosen language.
        carryWithId("language", browserService.language(language));
    }

    private Display displayOf(AdminPage page) {
        // Each constant maps to one child class; the result is whatever child returns for that
        // class.
        if (page == AdminPage.CapabilityList) return child(CapabilityListDisplay.class);
        if (page == AdminPage.AgentList) return child(AgentListDisplay.class);
        if (page == AdminPage.SkillList) return child(RequirementSkillListDisplay.class);
        if (page == AdminPage.AuthorizationList) return child(RequirementAuthorizationListDisplay.class);
        return null;
    }

    private Display displayOf(HomePage page) {
        if (page == HomePage.AllocatedWorkList) return child(AllocatedWorkListDisplay.class);
        if (page == HomePage.OfferedWorkList) return child(OfferedWorkListDisplay.class);
        if (page == HomePage.AssignmentWorkList) return child(AssignmentWorkListDisplay.class);
        if (page == HomePage.BurstRequestList) return child(BurstRequestListDisplay.class);
        return null;
    }

    public AllocatedWorkListDisplay allocatedWorkListDisplay() {
        return child(AllocatedWorkListDisplay.class);
    }

    public LoginDisplay loginDisplay() {
        return this.loginDisplay;
    }

    public enum AdminPage {
        CapabilityList,
        AgentList,
        SkillList,
        AuthorizationList;

        public static AdminPage fromString(String raw) {
            // valueOf needs the exact constant name: "AgentList" works, while "agentList" throws
            // IllegalArgumentException and null throws NullPointerException.
            return AdminPage.valueOf(raw);
        }
    }

    public enum HomePage {
        AllocatedWorkList,
        OfferedWorkList,
        AssignmentWorkList,
        BurstRequestList;

        public static HomePage fromString(String raw) {
            // As with AdminPage, names must match a constant exactly, or valueOf throws.
            return HomePage.valueOf(raw);
        }
    }

}
