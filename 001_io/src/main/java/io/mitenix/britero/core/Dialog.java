package io.mitenix.britero.core;

import java.net.URL;

/**
 * The dialog an authentication shows for one scope, served by a delegate in a given language.
 */
public interface Dialog {

    String name();

    /**
     * Each language, Html or Java, has its own delegate URL.
     */
    URL delegateUrl(Language language);

    enum Language {
        Html, Java
    }

    enum Scope {
        Login, Register, Remember, RememberForm, Profile
    }

}
