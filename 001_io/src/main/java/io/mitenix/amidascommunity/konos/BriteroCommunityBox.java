/*
 * A community box that adds nothing to BriteroBox; it passes the graph and configuration straight
 * through.
 */
package io.mitenix.amidascommunity.konos;

import io.mitenix.britero.konos.BriteroBox;
import io.mitenix.tara.magritte.Graph;

public class BriteroCommunityBox extends BriteroBox {

	public BriteroCommunityBox(Graph graph, BriteroCommunityConfiguration configuration) {
		super(graph, configuration);
	}
}
