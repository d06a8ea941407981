package io.mitenix.britero;

import cotton.framework.Context;
import cotton.framework.utils.Resource;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.function.Function;

/**
 * The web application's settings. Each value is read from the arguments under the key the
 * deployment properties use (see web.SetupLoader, e.g. "Server.port" or
 * "NotificationService.host"), and otherwise from the graph's Setup, when each getter is called.
 */
public class Configuration implements cotton.framework.Configuration {
	private final Map<String, String> args;
	private final Context context;
	private final Setup setup;

	public Configuration(Map<String, String> args, Context context, Setup setup) {
		this.args = args;
		this.context = context;
		this.setup = setup;
	}

	public int port() {
		// The argument wins over the Setup. A missing or non-numeric value throws
		// NumberFormatException, including when there is no Setup.
		return Integer.parseInt(value("Server.port", s -> String.valueOf(s.server().port())));
	}

	@Override
	public String appName() {
		// Taken only from the Setup. No argument key overrides the name.
		return fromSetup(Setup::name);
	}

	@Override
	public String title() {
		return value("Setup.title", Setup::title);
	}

	@Override
	public String subtitle() {
		return value("Setup.subtitle", Setup::subtitle);
	}

	/**
	 * The logo as a local file; a logo in the Setup is taken from its URL's path, which names a
	 * file only for file URLs.
	 */
	public File logo() {
		URL logo = logoSource();
		// For example, file:/srv/britero/logo.png gives the file /srv/britero/logo.png.
		return logo != null ? new File(logo.getFile()) : null;
	}

	/**
	 * The logo's web address under the resource route.
	 */
	public URL logoAsResource() {
		URL logo = logoSource();
		return logo != null ? Resource.toRoute(context.baseResourceUrl(), logo).toUrl() : null;
	}

	@Override
	public URL logoUrl() {
		return logoAsResource();
	}

	public String authenticationSecret() {
		return value("AuthenticationService.secret", s -> s.authenticationService().secret());
	}

	public String mailHost() {
		return value("NotificationService.host", s -> s.mailService().host());
	}

	public int mailPort() {
		return Integer.parseInt(value("NotificationService.port", s -> String.valueOf(s.mailService().port())));
	}

	public boolean mailUseTls() {
		// parseBoolean gives false for anything but "true" in any case, including null.
		return Boolean.parseBoolean(value("NotificationService.useTls", s -> String.valueOf(s.mailService().useTls())));
	}

	public boolean mailUseSsl() {
		return Boolean.parseBoolean(value("NotificationService.useSsl", s -> String.valueOf(s.mailService().useSsl())));
	}

	public String mailUsername() {
		return value("NotificationService.username", s -> s.mailService().username());
	}

	public String mailPassword() {
		return value("NotificationService.password", s -> s.mailService().password());
	}

	public String mailFrom() {
		return value("NotificationService.from", s -> s.mailService().from());
	}

	private URL logoSource() {
		String logo = args.get("Setup.logo");
		if (logo == null) return fromSetup(Setup::logo);
		try {
			// The logo argument is a file path. A relative path is resolved against the working
			// directory.
			return new File(logo).toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	private String value(String key, Function<Setup, String> fromSetup) {
		// containsKey rather than a null check, so an argument present with a null value still
		// overrides the Setup.
		return args.containsKey(key) ? args.get(key) : fromSetup(fromSetup);
	}

	private <T> T fromSetup(Function<Setup, T> getter) {
		// Without a Setup, every fallback yields null.
		return setup != null ? getter.apply(setup) : null;
	}
}
