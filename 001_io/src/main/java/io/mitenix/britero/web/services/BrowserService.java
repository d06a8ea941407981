/*
 * Maps browser sessions to logged users and works out the public base URL from the Jetty request
 * being served. currentUser reads and writes the map under the id of the current framework
 * session, so it stores and finds nothing outside a session. logout removes a user from every
 * session at once. Language lookups pass through to the language provider.
 */
package io.mitenix.britero.web.services;

import cotton.framework.core.Session;

import io.mitenix.britero.User;
import io.mitenix.britero.core.Language;
import io.mitenix.britero.displays.Soul;
import io.mitenix.britero.services.providers.LanguageProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.eclipse.jetty.server.HttpConnection;

/**
 * The connected clients come from the framework; the logged user is kept per browser session. The
 * base URL is the address of the HTTP request being served (the last one seen, outside requests).
 */
public class BrowserService implements io.mitenix.britero.services.BrowserService {
	private static final String ResourcePath = "/resource";
	private final LanguageProvider provider;
	/**
	 * Session id to logged user, shared across request threads.
	 */
	private final Map<String, User> users = new ConcurrentHashMap<>();
	/**
	 * Last base URL computed from a request; volatile so threads outside a request see the latest
	 * value written.
	 */
	private volatile URL baseUrl;

	public BrowserService(LanguageProvider provider) {
		this.provider = provider;
	}

	@Override
	public List<Soul> souls() {
		// Keeps only client souls of the Soul type; any other soul, and any null, is dropped.
		return clients().stream().map(c -> c.soul()).filter(s -> s instanceof Soul).map(s -> (Soul) s).collect(Collectors.toList());
	}

	@Override
	public User currentUser() {
		Session session = currentSession();
		return session != null ? users.get(session.id()) : null;
	}

	@Override
	public void currentUser(User user) {
		Session session = currentSession();
		// Outside a session nothing is stored, which is why sessionless logins keep their user
		// elsewhere.
		if (session == null) return;
		if (user != null) users.put(session.id(), user);
		else users.remove(session.id());
	}

	@Override
	public void logout(User user) {
		// Matches by name, so every session holding a user with that name is signed out, not only
		// the current one.
		users.values().removeIf(u -> u.name().equals(user.name()));
	}

	@Override
	public URL baseUrl() {
		HttpConnection connection = HttpConnection.getCurrentConnection();
		// With no current Jetty connection there is no request on this thread, so the last
		// computed value is returned, which is null before any request.
		if (connection == null) return baseUrl;
		// A malformed root URL leaves the previous value in place.
		try {
			baseUrl = new URL(connection.getHttpChannel().getRequest().getRootURL().toString());
		} catch (MalformedURLException ignored) {
		}
		return baseUrl;
	}

	@Override
	public URL baseResourceUrl() {
		URL base = baseUrl();
		try {
			// Appends the resource path to the text of the base URL, so a base of host port 8080
			// becomes the same address followed by /resource. Returns null when no base URL is
			// known yet.
			return base != null ? new URL(base + ResourcePath) : null;
		} catch (MalformedURLException e) {
			return null;
		}
	}

	@Override
	public List<Language> languages(String language) {
		return provider.languages(language);
	}

	@Override
	public Language language(String code) {
		return provider.language(code);
	}
}
