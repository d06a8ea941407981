// Stand-in for io.mitenix.tara.magritte.tags.Terminal (Tara magritte): marker of a concept that can be instantiated.
package io.mitenix.tara.magritte.tags;

public interface Terminal {
}
