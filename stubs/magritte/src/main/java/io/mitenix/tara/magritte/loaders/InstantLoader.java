// Stand-in for io.mitenix.tara.magritte.loaders.InstantLoader (Tara magritte): stash values (ISO-8601) as instants.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

public class InstantLoader {
	public static List<Instant> load(List<?> values, Layer self) {
		return values.stream().map(v -> v == null ? null : v instanceof Instant ? (Instant) v : Instant.parse(v.toString())).collect(Collectors.toList());
	}
}
