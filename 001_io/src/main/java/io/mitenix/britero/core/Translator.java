package io.mitenix.britero.core;

import java.util.Map;

/**
 * Gives the words of a language, or one word with its parameters filled in.
 */
public interface Translator {

    Map<String, String> words(String language);

    /**
     * The parameters fill in the word's placeholders.
     */
    String word(String key, String language, Object... parameters);

}
