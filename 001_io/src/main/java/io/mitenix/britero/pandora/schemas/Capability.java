package io.mitenix.britero.pandora.schemas;

/**
 * The capability a requested work needs; when offered, the work is also offered to its agents.
 */
public class Capability {
	/**
	 * Null when the JSON has no "name" field.
	 */
	private String name;
	/**
	 * Stays false when the JSON leaves "offered" out, as any unset boolean does.
	 */
	private boolean offered;

	public String name() {
		return name;
	}

	public boolean offered() {
		return offered;
	}
}
