package io.mitenix.britero.accessor.core;

/**
 * Identity provider a UI app logs its users in with.
 */
public enum Provider {
	/**
	 * Configuration.provider matches these names ignoring case, so renaming a constant changes
	 * which setting is accepted.
	 */
	CAS, Britero, Azure
}
