package io.mitenix.britero.identityeditor.box;

/**
 * The words of the identity editor; each reads as given, whatever the language.
 */
public class I18n {

	/**
	 * The language is ignored; every word comes back unchanged.
	 */
	public static String translate(String word, String language) {
		return word;
	}
}
