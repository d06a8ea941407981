/*
 * Starts the program by building a configuration, loading the graph, and creating and initializing
 * the box. It then registers a shutdown hook that calls quit. The arguments are parsed twice, into
 * two separate configuration objects: one for the graph and one for the box.
 */
package io.mitenix.britero.konos;

import io.mitenix.tara.magritte.Graph;

public class Main {

	public static void main(String[] args) {
		BriteroConfiguration configuration = createConfigurationFromArgs(args);
		Graph graph = Setup.initGraph(configuration);
		BriteroBox konosBox = run(graph, createConfigurationFromArgs(args));
		// The hook runs quit when the JVM shuts down, closing the JMS session and connection.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> konosBox.quit()));
	}

	private static BriteroConfiguration createConfigurationFromArgs(String[] args) {
		return new BriteroConfiguration(args);
	}

	private static BriteroBox run(Graph graph, BriteroConfiguration configuration) {
		BriteroBox box = new BriteroBox(graph, configuration);
		// box.init() runs first, so the work manager gets the agent that init made.
		box.init();
		Setup.configureBox(box);
		return box;
	}
}
