package io.mitenix.amidascommunity.konos;

import io.mitenix.britero.Britero;
import io.mitenix.britero.BriteroStore;
import io.mitenix.amidascommunity.BriteroCommunity;
import io.mitenix.konos.server.activity.services.AuthService;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.Store;

import java.net.URL;
import java.util.Map;

class Setup {

	static Graph initGraph(BriteroCommunityConfiguration configuration) {
		Map<String, String> args = configuration.args();
		// graph.paths holds space-separated paths; without the key, only the "BriteroCommunity"
		// path is loaded.
		String[] paths = args.containsKey("graph.paths") ? args.get("graph.paths").split(" ") : new String[] {"BriteroCommunity"};
		// Both the Britero and BriteroCommunity classes are registered, over a store backed by the
		// configured directory.
		return Graph.use(store(configuration), Britero.class, BriteroCommunity.class).load(paths);
	}

	/**
	 * Delegates to the base Britero setup.
	 */
	static void configureBox(BriteroCommunityBox box) {
		io.mitenix.britero.konos.Setup.configureBox(box);
	}

	private static Store store(BriteroCommunityConfiguration configuration) {
		return new BriteroStore(configuration.store());
	}

	static AuthService authService(URL authServiceUrl) {
		return null;
	}
}
