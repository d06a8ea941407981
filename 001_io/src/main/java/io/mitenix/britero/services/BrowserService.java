package io.mitenix.britero.services;

import io.mitenix.britero.User;
import io.mitenix.britero.core.Language;
import io.mitenix.britero.displays.Soul;

import java.net.URL;
import java.util.List;

/**
 * The browsers connected to the application: their souls, the user logged in each browser session,
 * where the application is reached from, and the languages it speaks.
 */
public interface BrowserService extends cotton.framework.services.BrowserService {

	/**
	 * One soul per connected browser.
	 */
	List<Soul> souls();

	/**
	 * The user logged in the current browser session; null when none.
	 */
	User currentUser();

	/**
	 * Logs the user into the current browser session; null logs it out.
	 */
	void currentUser(User user);

	/**
	 * Logs the user out of every browser session.
	 */
	void logout(User user);

	/**
	 * The address the application is reached from. Resources have their own base in
	 * baseResourceUrl.
	 */
	URL baseUrl();

	URL baseResourceUrl();

	List<Language> languages(String language);

	Language language(String code);
}
