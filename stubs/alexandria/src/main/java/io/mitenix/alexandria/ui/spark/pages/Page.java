// Stand-in for io.mitenix.alexandria.ui.spark.pages.Page (Alexandria UI): a page of a UI app. The browser side of the
// framework is absent, so every page is the renderer stand-in (page.html beside this class, with /alexandria-ui.js):
// it connects this page's client to /push and shows the displays of the soul that prepareSoul builds.
package io.mitenix.alexandria.ui.spark.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UISession;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public abstract class Page {
	private final String uiServiceName;
	public UISession session;
	public String clientId;

	public Page(String uiServiceName) {
		this.uiServiceName = uiServiceName;
	}

	protected String title() {
		return "";
	}

	public Soul prepareSoul(UIClient client) {
		return null;
	}

	protected String template(String name) {
		try (InputStream page = Page.class.getResourceAsStream("page.html")) {
			return new String(page.readAllBytes(), StandardCharsets.UTF_8)
					.replace("$title", title()).replace("$service", uiServiceName).replace("$template", name)
					.replace("$client", clientId).replace("$currentSession", session.id()).replace("$language", session.discoverLanguage());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
