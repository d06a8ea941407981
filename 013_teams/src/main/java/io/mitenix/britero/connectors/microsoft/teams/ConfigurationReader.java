/*
 * Loads one properties file at construction and exposes fixed-key lookups for the Teams connector
 * and its Azure credentials. Each accessor reads the in-memory set on every call, so an absent key
 * gives null.
 */
package io.mitenix.britero.connectors.microsoft.teams;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.britero.connectors.microsoft.azure.CredentialReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class ConfigurationReader implements CredentialReader {
	private final Properties properties;

	public ConfigurationReader(File file) {
		properties = read(file);
	}

	public String property(String name) {
		return properties.getProperty(name);
	}

	/**
	 * Read failures are logged instead of thrown, so construction still succeeds and lookups then
	 * see a possibly empty set.
	 */
	private Properties read(File file) {
		Properties prop = new Properties();
		try (FileInputStream fis = new FileInputStream(file)) {
			prop.load(fis);
		} catch (IOException e) {
			Logger.error(e);
		}
		return prop;
	}

	public File storeDir() {
		return new File(property("federation.connectors.microsoft.teams.store.directory"));
	}

	public URL appUrl() {
		try {
			// Callers must handle a null result when the configured value is not a well-formed
			// URL.
			return new URL(property("federation.connectors.microsoft.teams.app.url"));
		} catch (MalformedURLException e) {
			Logger.error(e);
			return null;
		}
	}

	public String appCliPath() { return property("federation.connectors.microsoft.teams.app.cliPath"); }

	public String tenantId() { return property("federation.connectors.microsoft.teams.tenantId"); }

	public String clientId() { return property("federation.connectors.microsoft.teams.clientId"); }

	public String secret() { return property("federation.connectors.microsoft.teams.clientSecret"); }

	public String graphUrl() { return property("federation.connectors.microsoft.teams.graphUrl"); }

	/**
	 * Kept as the raw string and read from a key outside the Teams prefix.
	 */
	public String port() {
		return property("federation.port");
	}
}
