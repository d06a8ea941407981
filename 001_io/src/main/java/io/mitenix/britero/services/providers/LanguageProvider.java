/*
 * Contract for listing languages, given a language argument, and looking one up by code.
 */
package io.mitenix.britero.services.providers;

import io.mitenix.britero.core.Language;

import java.util.List;

public interface LanguageProvider extends Provider {

	List<Language> languages(String language);

	Language language(String code);
}
