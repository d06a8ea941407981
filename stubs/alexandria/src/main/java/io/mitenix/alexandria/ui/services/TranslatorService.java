// Stand-in for io.mitenix.alexandria.ui.services.TranslatorService (Alexandria UI): the words of the displays in the
// user's language (the word itself when there is no translation).
package io.mitenix.alexandria.ui.services;

public interface TranslatorService {

	String translate(String word, String language);
}
