/*
 * Describes one authentication option: a name, label and icon, two Boolean switches and a
 * Configuration. Getters return the fields as stored, and each setter returns this for chaining.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Authentication implements Serializable {
	private String name;
	private String label;
	private String icon;
	/**
	 * register and remember default to false, so an option built without them reads as both off;
	 * configuration has no default and stays null.
	 */
	private Boolean register = false;
	private Boolean remember = false;
	private Configuration configuration;

	public String name() {
		return name;
	}

	public String label() {
		return label;
	}

	public String icon() {
		return icon;
	}

	public Boolean register() {
		return register;
	}

	public Boolean remember() {
		return remember;
	}

	public Configuration configuration() {
		return configuration;
	}

	public Authentication name(String name) {
		this.name = name;
		return this;
	}

	public Authentication label(String label) {
		this.label = label;
		return this;
	}

	public Authentication icon(String icon) {
		this.icon = icon;
		return this;
	}

	public Authentication register(Boolean register) {
		this.register = register;
		return this;
	}

	public Authentication remember(Boolean remember) {
		this.remember = remember;
		return this;
	}

	public Authentication configuration(Configuration configuration) {
		this.configuration = configuration;
		return this;
	}
}
