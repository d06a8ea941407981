/*
 * Gson-mapped description of a Britero instance: name, title, subtitle, logo and push server URI,
 * each stored as a String under a JSON key of the same name. Each field has a no-argument getter
 * and a setter of the same name. The setter returns this, so a value can be built in one chained
 * expression.
 */
package io.mitenix.britero.box.schemas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BriteroInfo implements Serializable {

    /**
     * When Gson reads JSON without this key, the field is left null, and so are the other four.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("logo")
    private String logo;
    @SerializedName("pushServerUri")
    private String pushServerUri;

    public String name() {
        return this.name;
    }

    public String title() {
        return this.title;
    }

    public String subtitle() {
        return this.subtitle;
    }

    public String logo() {
        return this.logo;
    }

    public String pushServerUri() {
        return this.pushServerUri;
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
