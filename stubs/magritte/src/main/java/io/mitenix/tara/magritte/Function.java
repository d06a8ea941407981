// Stand-in for io.mitenix.tara.magritte.Function (Tara magritte): a native bound to the layer it belongs to.
package io.mitenix.tara.magritte;

public interface Function {
	void self(Layer self);
}
