// Stand-in for io.mitenix.tara.magritte.tags.Feature (Tara magritte): marker of a concept held as a single child.
package io.mitenix.tara.magritte.tags;

public interface Feature {
}
