package io.mitenix.britero.identityeditor.box;

import io.mitenix.alexandria.ui.Soul;

/**
 * Remembers, for the thread that runs a change, the soul (session and user) that made it, so that the listeners of
 * the change know who edited.
 */
public class ContextManager {
	/**
	 * One soul per thread; it stays until that same thread registers another.
	 */
	private static final ThreadLocal<Soul> Current = new ThreadLocal<>();

	public static void register(Soul soul) {
		Current.set(soul);
	}

	public static Soul soul() {
		return Current.get();
	}
}
