package io.mitenix.britero.konos;

import io.mitenix.britero.Britero;
import io.mitenix.britero.BriteroStore;
import io.mitenix.britero.konos.works.PandoraWorkManager;
import io.mitenix.konos.server.activity.services.AuthService;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.Store;

import java.net.URL;
import java.util.Map;

public class Setup {

	public static Graph initGraph(BriteroConfiguration configuration) {
		Map<String, String> args = configuration.args();
		// "graph.paths" is split on single spaces; without it only "Britero" is loaded.
		String[] paths = args.containsKey("graph.paths") ? args.get("graph.paths").split(" ") : new String[]{"Britero"};
		return Graph.use(store(configuration), Britero.class).load(paths);
	}

	public static void configureBox(BriteroBox box) {
		Britero britero = box.graph().wrapper(Britero.class);
		// The work manager keeps box.agent() as it is now, so box.init() must have run.
		britero.setWorkManager(new PandoraWorkManager(britero, box.agent()));
		britero.execute(box.configuration.args());
	}

	private static Store store(BriteroConfiguration configuration) {
		return new BriteroStore(configuration.store());
	}

	static AuthService authService(URL authServiceUrl) {
		return null;
	}

}
