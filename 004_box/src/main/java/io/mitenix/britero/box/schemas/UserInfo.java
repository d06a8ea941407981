/*
 * Gson-mapped user profile holding name, title, image, email, language and a list of role names.
 * The JSON keys match the field names. Each field has a getter and a chaining setter of the same
 * name. The setters return this, so a profile can be filled in one expression.
 */
package io.mitenix.britero.box.schemas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("email")
    private String email;
    @SerializedName("language")
    private String language;
    /**
     * Starts as an empty list, so a newly built UserInfo returns an empty list, not null, until
     * the setter replaces it.
     */
    @SerializedName("roleList")
    private List<String> roleList = new ArrayList<>();

    public String name() {
        return this.name;
    }

    public String title() {
        return this.title;
    }

    public String image() {
        return this.image;
    }

    public String email() {
        return this.email;
    }

    public String language() {
        return this.language;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's roles.
     */
    public List<String> roleList() {
        return this.roleList;
    }

    public UserInfo name(String name) {
        this.name = name;
        return this;
    }

    public UserInfo title(String title) {
        this.title = title;
        return this;
    }

    public UserInfo image(String image) {
        this.image = image;
        return this;
    }

    public UserInfo email(String email) {
        this.email = email;
        return this;
    }

    public UserInfo language(String language) {
        this.language = language;
        return this;
    }

    /**
     * Stores the given reference without copying it, and null is accepted.
     */
    public UserInfo roleList(List<String> roleList) {
        this.roleList = roleList;
        return this;
    }
}
