package io.mitenix.britero.identityeditor.box;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.ui.AlexandriaUiBox;
import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.UISpark;
import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.TranslatorService;
import io.mitenix.alexandria.ui.services.auth.Space;
import io.mitenix.alexandria.ui.services.push.PushService;
import io.mitenix.britero.accessor.AuthServiceProvider;
import io.mitenix.britero.identityeditor.IdentityExtractor;
import io.mitenix.britero.identityeditor.box.ui.IdentityEditorElementsService;
import io.mitenix.britero.shared.Team;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The identity editor: a web UI over a team file. Configuration (key=value): port (9000), team (the team file),
 * templates (the folder of identities.docx and identities.xlsx), identity.manager.roles (comma-separated role names,
 * identity-manager), and the sign-in: space.name, space.secret and space.url (this app's public URL, for the login
 * callback) with federation.url, federation.provider and the provider's own properties (see AuthServiceProvider).
 * Without federation.url every visitor is anonymous.
 */
public class IdentityEditorBox extends AlexandriaUiBox {
	private static final java.util.logging.Logger Log = java.util.logging.Logger.getLogger(IdentityEditorBox.class.getName());
	private final Map<String, String> configuration;
	/**
	 * Keyed by client id; registering the same id again replaces the soul.
	 */
	private final Map<String, Soul> souls = new ConcurrentHashMap<>();
	private final IdentityExtractor identityExtractor = new IdentityExtractor();
	private final Team team;
	private UISpark spark;

	public IdentityEditorBox(Map<String, String> configuration) {
		this.configuration = configuration;
		// Read once here; null when the team key is missing or the file fails to load.
		this.team = loadTeam();
	}

	@Override
	public Map<String, String> configuration() {
		return configuration;
	}

	public IdentityEditorBox start() {
		// A port that is not a number throws here, before the server starts.
		spark = new UISpark(Integer.parseInt(configuration.getOrDefault("port", "9000")), authService());
		IdentityEditorElementsService.init(spark, this, new PushService(), null);
		spark.start();
		return this;
	}

	public void stop() {
		// Only after start; before it, spark is null.
		spark.stop();
	}

	public int port() {
		return spark.port();
	}

	/**
	 * Null when the team file is not configured or cannot be read.
	 */
	public Team team() {
		return team;
	}

	public List<String> identityManagerRoles() {
		// Spaces around commas are dropped: "a , b" gives [a, b].
		return Arrays.asList(configuration.getOrDefault("identity.manager.roles", "identity-manager").split("\\s*,\\s*"));
	}

	public File template(String name) {
		return new File(configuration.getOrDefault("templates", "templates"), name);
	}

	public IdentityExtractor identityExtractor() {
		return identityExtractor;
	}

	/**
	 * Null without federation.url.
	 */
	public AuthService authService() {
		// The whole configuration goes in, so the provider finds its own keys.
		Properties properties = new Properties();
		properties.putAll(configuration);
		return new AuthServiceProvider(space()).authService(properties);
	}

	/**
	 * Writes the team file, which already holds the identity's changes; the log names who made them.
	 */
	public synchronized void save(Team.Identity identity, List<Team.Statement> statements) {
		try {
			identity.save();
			Soul soul = ContextManager.soul();
			Log.info("Identity " + identity.id() + " saved by " + (soul != null && soul.user() != null ? soul.user().username() : "anonymous") + ": " + statements);
		} catch (IOException e) {
			// A failed write is only logged; the caller is not told.
			Logger.error(e);
		}
	}

	@Override
	public void registerSoul(String clientId, Soul soul) {
		souls.put(clientId, soul);
	}

	@Override
	public void unRegisterSoul(String clientId) {
		souls.remove(clientId);
	}

	@Override
	public TranslatorService translatorService() {
		return I18n::translate;
	}

	private Team loadTeam() {
		if (!configuration.containsKey("team")) return null;
		try {
			return new Team(new File(configuration.get("team")));
		} catch (IOException e) {
			Logger.error(e);
			return null;
		}
	}

	private Space space() {
		return new Space() {
			public String name() {
				return configuration.get("space.name");
			}

			public String secret() {
				return configuration.get("space.secret");
			}

			public URL url() {
				try {
					// A missing and a malformed space.url both give null.
					return configuration.containsKey("space.url") ? new URL(configuration.get("space.url")) : null;
				} catch (MalformedURLException e) {
					Logger.error(e);
					return null;
				}
			}
		};
	}
}
