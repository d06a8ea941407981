package io.mitenix.britero.accessor.core;

import io.mitenix.alexandria.logger.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;

/**
 * Federation settings of a UI app: "federation.url" (the login server), "federation.provider" (CAS, Britero or
 * Azure, any case; Britero when left out) and any other property, such as the Azure ones.
 */
public class Configuration {
	/**
	 * Both keys are read from the given Properties as they stand; no prefix or other source is
	 * tried.
	 */
	private static final String Url = "federation.url";
	private static final String ProviderKey = "federation.provider";
	private final Properties properties;

	public Configuration(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Null when not set or malformed.
	 */
	public URL url() {
		String url = properties.getProperty(Url);
		// Missing and blank both give null, so callers cannot tell "unset" from "empty".
		if (url == null || url.isBlank()) return null;
		try {
			// Trimmed first so stray spaces around the value in a properties file do not make the
			// URL malformed.
			return new URL(url.trim());
		} catch (MalformedURLException e) {
			Logger.error(e);
			return null;
		}
	}

	/**
	 * Null for an unknown provider.
	 */
	public Provider provider() {
		// A missing key falls back to Britero, but a key present and blank trims to "" and matches
		// no provider, giving null.
		String name = properties.getProperty(ProviderKey, Provider.Britero.name()).trim();
		// Names match ignoring case, so "azure" and "AZURE" both give Azure.
		return Arrays.stream(Provider.values()).filter(p -> p.name().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	/**
	 * Uses get rather than getProperty, so defaults of the Properties are not consulted.
	 */
	public Object property(String key) {
		return properties.get(key);
	}
}
