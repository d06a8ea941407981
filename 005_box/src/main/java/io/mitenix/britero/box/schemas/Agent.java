/*
 * Mutable, serializable record describing an agent: scalar details, an optional task load, and
 * lists of capabilities, worker groups and authorizations. Each field has a no-argument getter and
 * a one-argument setter with the field's own name. The setter returns this, so calls chain, as in
 * new Agent().name("a").enabled(false). No method here checks or copies what it is given.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Agent implements Serializable {
    private String name = "";
    private String label = "";
    private String type = "";
    /**
     * The three flags default to true, so a new Agent reports enabled, manager and supervisor as
     * true until they are set otherwise. Because they are boxed, a setter can also make them null.
     */
    private Boolean enabled = true;
    private Boolean manager = true;
    private Boolean supervisor = true;
    private String image = "";
    private String webSite = "";
    private String email = "";
    private String url = "";
    /**
     * taskLoad has no default, so taskLoad() returns null until a TaskLoad is set.
     */
    private TaskLoad taskLoad;
    /**
     * Every list starts as an empty ArrayList, so its getter returns null only if a setter has
     * stored null.
     */
    private List<Capability> capabilityList = new ArrayList<>();
    /**
     * Five lists share the WorkerGroup element type and differ only in which field holds them.
     */
    private List<WorkerGroup> skillList = new ArrayList<>();
    private List<WorkerGroup> supervisorList = new ArrayList<>();
    private List<WorkerGroup> locationList = new ArrayList<>();
    private List<WorkerGroup> teamList = new ArrayList<>();
    private List<WorkerGroup> roleList = new ArrayList<>();
    /**
     * Authorization has its own agent field, so the two types can nest inside each other.
     */
    private List<Authorization> authorizationList = new ArrayList<>();

    public String name() {
        return name;
    }

    public String label() {
        return label;
    }

    public String type() {
        return type;
    }

    public Boolean enabled() {
        return enabled;
    }

    public Boolean manager() {
        return manager;
    }

    public Boolean supervisor() {
        return supervisor;
    }

    public String image() {
        return image;
    }

    public String webSite() {
        return webSite;
    }

    public String email() {
        return email;
    }

    public String url() {
        return url;
    }

    public TaskLoad taskLoad() {
        return taskLoad;
    }

    /**
     * List getters return the stored list itself, so adding to or clearing the result changes this
     * Agent.
     */
    public List<Capability> capabilityList() {
        return capabilityList;
    }

    public List<WorkerGroup> skillList() {
        return skillList;
    }

    public List<WorkerGroup> supervisorList() {
        return supervisorList;
    }

    public List<WorkerGroup> locationList() {
        return locationList;
    }

    public List<WorkerGroup> teamList() {
        return teamList;
    }

    public List<WorkerGroup> roleList() {
        return roleList;
    }

    public List<Authorization> authorizationList() {
        return authorizationList;
    }

    /**
     * Setters overwrite the field and return this; passing null for a string replaces its empty
     * default with null.
     */
    public Agent name(String name) {
        this.name = name;
        return this;
    }

    public Agent label(String label) {
        this.label = label;
        return this;
    }

    public Agent type(String type) {
        this.type = type;
        return this;
    }

    public Agent enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public Agent manager(Boolean manager) {
        this.manager = manager;
        return this;
    }

    public Agent supervisor(Boolean supervisor) {
        this.supervisor = supervisor;
        return this;
    }

    public Agent image(String image) {
        this.image = image;
        return this;
    }

    public Agent webSite(String webSite) {
        this.webSite = webSite;
        return this;
    }

    public Agent email(String email) {
        this.email = email;
        return this;
    }

    public Agent url(String url) {
        this.url = url;
        return this;
    }

    public Agent taskLoad(TaskLoad taskLoad) {
        this.taskLoad = taskLoad;
        return this;
    }

    /**
     * List setters keep the caller's list reference, so changes the caller later makes to that
     * list show through the getter.
     */
    public Agent capabilityList(List<Capability> capabilityList) {
        this.capabilityList = capabilityList;
        return this;
    }

    public Agent skillList(List<WorkerGroup> skillList) {
        this.skillList = skillList;
        return this;
    }

    public Agent supervisorList(List<WorkerGroup> supervisorList) {
        this.supervisorList = supervisorList;
        return this;
    }

    public Agent locationList(List<WorkerGroup> locationList) {
        this.locationList = locationList;
        return this;
    }

    public Agent teamList(List<WorkerGroup> teamList) {
        this.teamList = teamList;
        return this;
    }

    public Agent roleList(List<WorkerGroup> roleList) {
        this.roleList = roleList;
        return this;
    }

    public Agent authorizationList(List<Authorization> authorizationList) {
        this.authorizationList = authorizationList;
        return this;
    }
}
