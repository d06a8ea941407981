/*
 * Serializable record of five strings: name, title, subtitle, logo and pushServerUri. Every field
 * starts as an empty string and has a getter of the same name plus a setter that returns this, as
 * in new BriteroInfo().title("t").logo("l").
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class BriteroInfo implements Serializable {
    private String name = "";
    private String title = "";
    private String subtitle = "";
    private String logo = "";
    /**
     * pushServerUri is kept as a plain string; nothing here parses or validates it as a URI.
     */
    private String pushServerUri = "";

    public String name() {
        return name;
    }

    public String title() {
        return title;
    }

    public String subtitle() {
        return subtitle;
    }

    public String logo() {
        return logo;
    }

    public String pushServerUri() {
        return pushServerUri;
    }

    public BriteroInfo name(String name) {
        this.name = name;
        return this;
    }

    public BriteroInfo title(String title) {
        this.title = title;
        return this;
    }

    public BriteroInfo subtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public BriteroInfo logo(String logo) {
        this.logo = logo;
        return this;
    }

    public BriteroInfo pushServerUri(String pushServerUri) {
        this.pushServerUri = pushServerUri;
        return this;
    }
}
