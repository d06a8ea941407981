/*
 * Profile display for a logged-in user. On init it sends the user, the language list and each
 * authentication together with its profile dialog and the user's matching identity.
 * saveAuthentication stores profile changes through the authentication service and sends the
 * refreshed profile back, while photo, email and fullName forward single values. logout notifies
 * the session with the agent info and then drops the user.
 */
package io.mitenix.britero.displays.application;

import cotton.framework.core.Session;
import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.International;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.User;
import io.mitenix.britero.core.AgentInfo;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.exceptions.IdentityAlreadyUsed;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.services.BrowserService;
import io.mitenix.britero.services.WorkForceService;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class UserDisplay extends Display implements International {

    /**
     * Set at construction and cleared by logout; the send and save methods read it.
     */
    private User user;

    public UserDisplay(User user, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
        super(carrier, repository, clientProvider);
        this.user = user;
    }

    @Override
    public void init() {
        // After the framework's own init, messages go out in the order user, languages,
        // authentications.
        super.init();
        sendUser(user);
        sendLanguages();
        sendAuthentications();
    }

    public User user() {
        return this.user;
    }

    public void sendUser(User user) {
        carryWithId("user", user);
    }

    private void sendLanguages() {
        BrowserService browserService = this.serviceSupplier.service(BrowserService.class);
        String selectedLanguage = browserService.currentClient().language();
        carryWithId("languages", new HashMap<>() {{
            put("languageList", browserService.languages(selectedLanguage));
            put("selected", selectedLanguage);
        }});
    }

    public void sendAuthentications() {
        AuthenticationService authenticationService = this.serviceSupplier.service(AuthenticationService.class);
        // Authentications are listed for the user's language, and each is sent with its
        // Profile-scope dialog.
        List<Authentication> authenticationList = authenticationService.authentications(this.user.language().toString());
        for (Authentication authentication : authenticationList)
            sendAuthentication(authentication, authenticationService.dialog(authentication, Dialog.Scope.Profile));
    }

    public void sendAuthentication(Authentication authentication, Dialog dialog) {
        // Authentications without a profile dialog are skipped.
        if (dialog == null) return;
        carryWithId("authentication", new HashMap<>() {{
            put("authentication", authentication);
            put("dialog", dialog);
            // The identity is null when the user has none for this authentication.
            put("identity", identityOf(user, authentication));
        }});
    }

    public void photo(URL photo) {
        carryWithId("photo", photo);
    }

    public void email(String email) {
        carryWithId("email", email);
    }

    public void fullName(String fullName) {
        carryWithId("fullName", fullName);
    }

    public void saveAuthentication(Authentication authentication, List<Parameter> parameterList) throws UserNotFound, IdentityAlreadyUsed {
        AuthenticationService authenticationService = this.serviceSupplier.service(AuthenticationService.class);
        // If saving throws UserNotFound or IdentityAlreadyUsed, nothing is sent. On success, the
        // dialog and identity are fetched again and sent as authenticationProfile, and the dialog
        // is not checked for null here.
        authenticationService.saveProfile(authentication, this.user, parameterList);
        carryWithId("authenticationProfile", new HashMap<>() {{
            put("authentication", authentication);
            put("dialog", authenticationService.dialog(authentication, Dialog.Scope.Profile));
            put("identity", identityOf(user, authentication));
        }});
    }

    public void logout() {
        // The framework's BrowserService is named in full because the imported BrowserService is
        // the application's own; this call uses the framework one to get the current session.
        cotton.framework.services.BrowserService service = this.serviceSupplier.service(cotton.framework.services.BrowserService.class);
        Session session = service.currentSession();
        // The message goes to the session rather than to a client, and the agent info is read
        // while user is still set, before it is cleared below.
        carrier.notify(session, "userLoggedOut", new HashMap<>() {{
            put("agentInfo", infoOf(user));
        }});
        user = null;
    }

    private User.Identity identityOf(User user, Authentication authentication) {
        // Identities are matched by authentication name, and the first match wins.
        return user.identityList().stream().filter(i -> i.authentication().name().equals(authentication.name())).findFirst().orElse(null);
    }

    private AgentInfo infoOf(User user) {
        WorkForceService workForceService = this.serviceSupplier.service(WorkForceService.class);
        return workForceService.info(user);
    }

    public void onChangeLanguage(String language) {
        BrowserService browserService = this.serviceSupplier.service(BrowserService.class);
        carryWithId("language", browserService.language(language));
    }

}
