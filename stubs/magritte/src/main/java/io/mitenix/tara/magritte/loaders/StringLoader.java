// Stand-in for io.mitenix.tara.magritte.loaders.StringLoader (Tara magritte): stash values as text.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class StringLoader {
	public static List<String> load(List<?> values, Layer self) {
		return values.stream().map(v -> v == null ? null : v.toString()).collect(Collectors.toList());
	}
}
