/*
 * Event carrying what registering a business unit needs: name, label, web site and language
 * strings and a logo Resource. Fields start null and are set by chained one-argument methods, each
 * returning this.
 */
package io.mitenix.britero.box.schemas;

import io.mitenix.alexandria.Resource;

import java.io.Serializable;

public class BusinessUnitRegister extends Event implements Serializable {

	private String name;
	private String label;
	/**
	 * Kept as a free-form string; no URL parsing happens here.
	 */
	private String webSite;
	private Resource logo;
	private String language;

	public String name() {
		return name;
	}

	public String label() {
		return label;
	}

	public String webSite() {
		return webSite;
	}

	public Resource logo() {
		return logo;
	}

	public String language() {
		return language;
	}

	public BusinessUnitRegister name(String name) {
		this.name = name;
		return this;
	}

	public BusinessUnitRegister label(String label) {
		this.label = label;
		return this;
	}

	public BusinessUnitRegister webSite(String webSite) {
		this.webSite = webSite;
		return this;
	}

	public BusinessUnitRegister logo(Resource logo) {
		this.logo = logo;
		return this;
	}

	public BusinessUnitRegister language(String language) {
		this.language = language;
		return this;
	}
}
