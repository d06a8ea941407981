// Stand-in for io.mitenix.alexandria.ui.spark.pages.Unit (Alexandria UI): another UI app, by its name and base URL.
package io.mitenix.alexandria.ui.spark.pages;

import java.net.URL;

public class Unit {
	private final String name;
	private final URL url;

	public Unit(String name, URL url) {
		this.name = name;
		this.url = url;
	}

	public String name() {
		return name;
	}

	public URL url() {
		return url;
	}
}
