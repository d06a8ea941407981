/*
 * Server-side root display for one client session. personify builds the ApplicationDisplay,
 * registers it and pushes the opening messages, while the other public methods forward user,
 * language and page changes to it or to the client. Services come from the ServiceSupplier given
 * at construction, and messages go through the MessageCarrier to the browser service's current
 * client. personify must run first, because applicationDisplay is assigned only there.
 */
package io.mitenix.britero.displays;

import cotton.framework.core.Client;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.BrowserService;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Page;
import io.mitenix.britero.User;
import io.mitenix.britero.core.exceptions.PageNotFound;
import io.mitenix.britero.displays.application.ApplicationDisplay;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.services.PageService;

import java.net.URL;
import java.util.HashMap;

public class Soul extends cotton.framework.displays.Soul {

    private final MessageCarrier carrier;
    private final ServiceSupplier serviceSupplier;
    private ApplicationDisplay applicationDisplay;

    public Soul(MessageCarrier carrier, ServiceSupplier serviceSupplier) {
        this.carrier = carrier;
        this.serviceSupplier = serviceSupplier;
    }

    public void personify() {
        // The Soul itself serves as both the display repository and the client provider of the new
        // display.
        this.applicationDisplay = new ApplicationDisplay(carrier, this, this);
        // Injection comes first, since the display's own methods reach services through
        // serviceSupplier.
        this.applicationDisplay.inject(this.serviceSupplier);
        this.applicationDisplay.personify();
        register(this.applicationDisplay);

        sendAutoLogin();
        sendPages();

        // autoLogin and pageList are always sent, but userLogged is sent only when the
        // authentication service reports a logged-in session.
        if(isLogged()) sendUserLoggedMessage();
    }

    /**
     * The application display rebuilds its children for this user before the client is told that a
     * user is logged in.
     */
    public void setUser(User user) {
        this.applicationDisplay.user(user);
        sendUserLoggedMessage();
    }

    private boolean isLogged() {
        AuthenticationService authenticationService = this.serviceSupplier.service(AuthenticationService.class);
        return authenticationService.isLogged();
    }

    /**
     * If the page service throws PageNotFound, no page message is sent.
     */
    public void page(String pageName, String language) throws PageNotFound {
        PageService pageService = this.serviceSupplier.service(PageService.class);
        Page page = pageService.page(pageName, language);
        this.carrier.notify(currentClient(), "page", page);
    }

    public ApplicationDisplay applicationDisplay() {
        return this.applicationDisplay;
    }

    public void setLanguage(String language) {
        applicationDisplay().setLanguage(language);
    }

    public void redirect(final URL url) {
        Client client = currentClient();
        // Without a current client the redirect is dropped silently.
        if (client == null) return;

        this.carrier.notify(client, "redirect", new HashMap<>() {{
            put("url", url);
        }});
    }

    private void sendPages() {
        PageService pageService = this.serviceSupplier.service(PageService.class);
        // The page list is built for the current client's language, so a current client must exist
        // here.
        this.carrier.notify(currentClient(), "pageList", pageService.pages(currentClient().language()));
    }

    private void sendUserLoggedMessage() {
        this.carrier.notify(currentClient(), "userLogged", true);
    }

    private void sendAutoLogin() {
        this.carrier.notify(currentClient(), "autoLogin", true);
    }

    private BrowserService browserService() {
        return this.serviceSupplier.service(BrowserService.class);
    }

    private Client currentClient() {
        return browserService().currentClient();
    }
}
