// Stand-in for io.mitenix.tara.magritte.Expression (Tara magritte): a native that computes a value.
package io.mitenix.tara.magritte;

public interface Expression<T> extends Function {
	T value();
}
