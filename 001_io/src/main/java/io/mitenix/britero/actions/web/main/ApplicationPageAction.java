package io.mitenix.britero.actions.web.main;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Configuration;
import io.mitenix.britero.Page;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.services.PageService;

import java.net.URL;

/**
 * The web application's page: the configuration's logo, title and subtitle, the place of the
 * displays (#application), links to the graph's pages and the renderer script, which opens the
 * push socket and creates the soul with the page's query (a request token, a form). An error page
 * also names its error (data-error on the body).
 */
public abstract class ApplicationPageAction extends BriteroAction {
	/**
	 * This path is appended to the base URL, as the policy links are.
	 */
	private static final String RendererScript = "/cotton.js";
	private final Configuration configuration;

	public ApplicationPageAction(ServiceSupplier serviceSupplier, MessageCarrier carrier, Configuration configuration) {
		super(serviceSupplier, carrier);
		this.configuration = configuration;
	}

	/**
	 * The error is a code, or null.
	 */
	protected String page(String error) {
		String base = baseUrl();
		// Every text from the configuration, the page service or the request goes through escape
		// before it is added, because it lands in attributes and element text.
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html lang=\"").append(escape(language())).append("\">\n<head>\n<meta charset=\"utf-8\">\n");
		html.append("<title>").append(escape(configuration.title())).append("</title>\n</head>\n");
		// An error code appears twice: on the body's data-error attribute and in a visible
		// paragraph.
		html.append(error != null ? "<body data-error=\"" + escape(error) + "\">\n" : "<body>\n").append("<header>\n");
		URL logo = configuration.logoAsResource();
		// With no logo in the configuration, the img element is left out.
		if (logo != null) html.append("<img src=\"").append(escape(logo.toString())).append("\" alt=\"").append(escape(configuration.title())).append("\">\n");
		html.append("<h1>").append(escape(configuration.title())).append("</h1>\n<p>").append(escape(configuration.subtitle())).append("</p>\n</header>\n");
		if (error != null) html.append("<p class=\"error\">").append(escape(error)).append("</p>\n");
		html.append("<main id=\"application\"></main>\n<footer>\n<ul class=\"pages\">\n");
		// One link per page of the current language: base + "/policies/" + the page name.
		for (Page page : serviceSupplier.service(PageService.class).pages(language()))
			html.append("<li><a href=\"").append(escape(base + "/policies/" + page.name())).append("\">").append(escape(page.label())).append("</a></li>\n");
		html.append("</ul>\n</footer>\n<script src=\"").append(escape(base + RendererScript)).append("\"></script>\n</body>\n</html>\n");
		return html.toString();
	}

	/**
	 * Null becomes an empty string. "&" must be replaced first, or the entities added after it
	 * would be escaped again: "<" must give "&lt;", not "&amp;lt;".
	 */
	private static String escape(String text) {
		if (text == null) return "";
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
