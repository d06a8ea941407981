/*
 * Holds five descriptive strings: name, title, subtitle, logo and pushServerUri. None has a
 * default, so each reads as null until set, and every setter returns this, so a full value can be
 * built in one chained expression.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class BriteroInfo implements Serializable {
	private String name;
	private String title;
	private String subtitle;
	private String logo;
	private String pushServerUri;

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
