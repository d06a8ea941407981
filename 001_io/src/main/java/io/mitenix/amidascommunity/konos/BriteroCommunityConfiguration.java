/*
 * Adds the graph.store argument as a fallback source for the store directory that the base
 * configuration exposes.
 */
package io.mitenix.amidascommunity.konos;

import io.mitenix.britero.konos.BriteroConfiguration;

import java.io.File;

public class BriteroCommunityConfiguration extends BriteroConfiguration {

	public BriteroCommunityConfiguration(String[] args) {
		super(args);
		fillWithArgs();
	}

	private void fillWithArgs() {
		if (store == null) {
			if (args.get("graph.store") != null) {
				// Removing the key also takes it out of the remaining args.
				store = new File(args.remove("graph.store"));
			}
		}
	}

	@Override
	public File store() {
		return store;
	}
}
