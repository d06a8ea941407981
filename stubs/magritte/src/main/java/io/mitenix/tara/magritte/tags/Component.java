// Stand-in for io.mitenix.tara.magritte.tags.Component (Tara magritte): marker of a concept held as a child.
package io.mitenix.tara.magritte.tags;

public interface Component {
}
