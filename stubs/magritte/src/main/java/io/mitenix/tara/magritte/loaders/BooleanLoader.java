// Stand-in for io.mitenix.tara.magritte.loaders.BooleanLoader (Tara magritte): stash values as booleans.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class BooleanLoader {
	public static List<Boolean> load(List<?> values, Layer self) {
		return values.stream().map(v -> v == null ? null : Boolean.valueOf(v.toString())).collect(Collectors.toList());
	}
}
