/*
 * Supplies language choices labelled in a given language, and bare language values by code. The
 * label table is built lazily on first use and covers Spanish and English, each listing both
 * languages with labels in its own tongue.
 */
package io.mitenix.britero.web.providers;

import cotton.framework.Context;

import io.mitenix.britero.Britero;
import io.mitenix.britero.core.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageProvider extends Provider implements io.mitenix.britero.services.providers.LanguageProvider {

    private Map<String, List<Language>> languages = null;

    public LanguageProvider(Britero platform, Context context) {
        super(platform, context);
    }

    @Override
    public List<Language> languages(String language) {
        // Codes outside the table give null from the map lookup.
        return languages().get(language);
    }

    @Override
    public Language language(String code) {
        // Builds a fresh value carrying just the code without consulting the label table, so any
        // code is accepted.
        return languageOf(code, "");
    }

    // Language labels keyed by the language they are written in
    private Map<String, List<Language>> languages() {
        // Built once and reused, so later calls return the same map and lists.
        if (languages == null) {
            languages = new HashMap<>();
            languages.put("es", new ArrayList<Language>() {{
                add(languageOf("es", "español"));
                add(languageOf("en", "inglés"));
            }});
            languages.put("en", new ArrayList<Language>() {{
                add(languageOf("es", "spanish"));
                add(languageOf("en", "english"));
            }});
        }
        return languages;
    }

    private Language languageOf(String code, String label) {
        return new Language() {
            @Override
            public String code() {
                return code;
            }

            @Override
            public String label() {
                return label;
            }
        };
    }

}
