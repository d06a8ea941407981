/*
 * Supplies the application name, titles, logo and server port to the cotton framework by reading
 * them from a Setup. The logo URL is resolved against the context's base resource URL, and opening
 * in a browser is always off.
 */
package io.mitenix.britero.web;

import cotton.framework.Context;
import cotton.framework.utils.Resource;

import io.mitenix.britero.Setup;

import java.io.File;
import java.net.URL;

public class Configuration implements cotton.framework.Configuration {
	/**
	 * Static, so each new instance replaces the Setup that every existing instance reads.
	 */
	private static Setup setup;
	private final Context context;

	public Configuration(Setup setup, Context context) {
		Configuration.setup = setup;
		this.context = context;
	}

	@Override
	public String appName() {
		return setup.name();
	}

	@Override
	public String title() {
		return setup.title();
	}

	@Override
	public String subtitle() {
		return setup.subtitle();
	}

	public File logo() {
		return new File(setup.logo().getFile());
	}

	@Override
	public URL logoUrl() {
		return Resource.toRoute(context.baseResourceUrl(), setup.logo()).toUrl();
	}

	public int port() {
		return setup.server().port();
	}

	public boolean openInBrowser() {
		return false;
	}
}
