/*
 * Callback handed a language string through its single inject method.
 */
package io.mitenix.britero.functions;

@FunctionalInterface
public interface PageLanguageInjector {
	void inject(String language);
}
