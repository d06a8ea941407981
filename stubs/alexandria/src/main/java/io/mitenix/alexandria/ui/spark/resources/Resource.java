// Stand-in for io.mitenix.alexandria.ui.spark.resources.Resource (Alexandria UI): base of the resources that answer
// the UI routes. render(page, box) serves a page: a session without user is first sent to the federation to log in
// (when the server has an auth service); then the page's HTML goes out, and when its client connects to /push the
// page's soul is given to it.
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.AlexandriaUiBox;
import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.pages.Page;
import io.mitenix.alexandria.ui.spark.pages.UiPage;

import java.util.UUID;
import java.util.function.Supplier;

public abstract class Resource {
	protected final UISparkManager manager;
	protected final DisplayNotifierProvider notifierProvider;

	public Resource(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		this.manager = manager;
		this.notifierProvider = notifierProvider;
	}

	public abstract void execute() throws AlexandriaException;

	protected void render(UiPage page, AlexandriaUiBox box) throws AlexandriaException {
		render(page, page::execute, box);
	}

	/**
	 * For a page of the older generation (a Page, not a UiPage), whose HTML the caller gives.
	 */
	protected void render(Page page, Supplier<String> html, AlexandriaUiBox box) throws AlexandriaException {
		if (manager.authService() != null && manager.currentSession().user() == null) {
			authenticate();
			return;
		}
		page.session = manager.currentSession();
		page.clientId = UUID.randomUUID().toString();
		manager.pushService().onOpen(client -> {
			if (!client.id().equals(page.clientId)) return false;
			give(page.prepareSoul(client), client, box);
			return true;
		});
		manager.write(html.get());
	}

	/**
	 * Each display the soul registers talks to the client through its own notifier.
	 */
	protected void give(Soul soul, UIClient client, AlexandriaUiBox box) {
		soul.addRegisterDisplayListener(display -> {
			display.inject(notifierProvider.notifier(display, new MessageCarrier(client)));
			display.inject(client.session());
			display.inject(soul);
		});
		manager.pushService().onClose(client.id()).execute(c -> {
			soul.destroy();
			box.unRegisterSoul(c.id());
		});
		box.registerSoul(client.id(), soul);
		client.soul(soul);
	}

	private void authenticate() throws AlexandriaException {
		try {
			AuthService.Authentication authentication = manager.authService().authenticate();
			String url = authentication.authenticationUrl(authentication.requestToken()).toString();
			manager.currentSession().authentication(authentication, manager.requestUrl());
			manager.redirect(url);
		} catch (Exception e) {
			throw new Unauthorized("Could not start the login: " + e.getMessage());
		}
	}
}
