/*
 * Starts the community server: it builds the configuration from the command-line arguments, loads
 * the graph through Setup, creates and initializes the box, then registers a shutdown hook that
 * quits it.
 */
package io.mitenix.amidascommunity.konos;

import io.mitenix.tara.magritte.Graph;

public class Main {

	public static void main(String[] args) {
		BriteroCommunityConfiguration configuration = createConfigurationFromArgs(args);
		Graph graph = Setup.initGraph(configuration);
		BriteroCommunityBox box = run(graph, createConfigurationFromArgs(args));
		Runtime.getRuntime().addShutdownHook(new Thread(() -> box.quit()));
	}

	private static BriteroCommunityConfiguration createConfigurationFromArgs(String[] args) {
		return new BriteroCommunityConfiguration(args);
	}

	private static BriteroCommunityBox run(Graph graph, BriteroCommunityConfiguration configuration) {
		final BriteroCommunityBox box = new BriteroCommunityBox(graph, configuration);
		// init runs before configureBox, so Setup always configures a box that is already
		// initialized.
		box.init();
		Setup.configureBox(box);
		return box;
	}
}
