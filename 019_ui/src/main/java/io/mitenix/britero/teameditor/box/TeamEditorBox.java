/*
 * Runs the team editor's web server. start builds a UISpark on the configured port, sets up the
 * editor's UI elements on it with this box through TeamEditorElementsService, then starts it. stop
 * and port use that server, so they fail with a NullPointerException until start has run.
 * Connected clients' souls are kept by client id.
 */
package io.mitenix.britero.teameditor.box;

import io.mitenix.alexandria.ui.AlexandriaUiBox;
import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.UISpark;
import io.mitenix.alexandria.ui.services.TranslatorService;
import io.mitenix.alexandria.ui.services.push.PushService;
import io.mitenix.britero.teameditor.box.ui.TeamEditorElementsService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The team editor: a web UI over the team file /example.zif. Configuration (key=value): port (9000). Every visitor
 * is anonymous; words are shown as they are.
 */
public class TeamEditorBox extends AlexandriaUiBox {
	private final Map<String, String> configuration;
	/**
	 * A ConcurrentHashMap, so registering a client id again replaces its soul, and a null id or
	 * soul throws.
	 */
	private final Map<String, Soul> souls = new ConcurrentHashMap<>();
	private UISpark spark;

	public TeamEditorBox(Map<String, String> configuration) {
		this.configuration = configuration;
	}

	@Override
	public Map<String, String> configuration() {
		return configuration;
	}

	public TeamEditorBox start() {
		// A port that is not an integer makes parseInt throw NumberFormatException before any
		// server exists.
		spark = new UISpark(Integer.parseInt(configuration.getOrDefault("port", "9000")), null);
		TeamEditorElementsService.init(spark, this, new PushService(), null);
		spark.start();
		return this;
	}

	public void stop() {
		spark.stop();
	}

	public int port() {
		return spark.port();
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
		return (word, language) -> word;
	}
}
