/*
 * Builds the AuthService for a space from a set of properties. The properties are wrapped in a
 * Configuration, and its URL and provider decide which accessor is created.
 */
package io.mitenix.britero.accessor;

import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.auth.Space;
import io.mitenix.britero.accessor.alexandria.core.BriteroAzureAccessor;
import io.mitenix.britero.accessor.alexandria.core.BriteroCasAccessor;
import io.mitenix.britero.accessor.alexandria.core.BriteroOauthAccessor;
import io.mitenix.britero.accessor.core.Configuration;
import io.mitenix.britero.accessor.core.Provider;

import java.net.URL;
import java.util.Properties;

public class AuthServiceProvider {

	private final Space space;

	public AuthServiceProvider(Space space) {
		this.space = space;
	}

	/**
	 * Returns null when the configuration has no URL, or names a provider other than CAS, Britero
	 * or Azure. The Azure accessor gets a fresh Configuration over the same properties instead of
	 * just the URL, because it also reads tenant and client settings through it.
	 */
	public AuthService authService(Properties properties) {
		Configuration configuration = new Configuration(properties);
		URL url = configuration.url();
		if(url == null) return null;
		var provider = configuration.provider();
		if (provider == Provider.CAS) return new BriteroCasAccessor(space, url);
		else if (provider == Provider.Britero) return new BriteroOauthAccessor(space, url);
		else if (provider == Provider.Azure) return new BriteroAzureAccessor(space, new Configuration(properties));
		else return null;
	}

}
