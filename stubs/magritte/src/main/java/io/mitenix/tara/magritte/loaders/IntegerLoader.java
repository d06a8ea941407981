// Stand-in for io.mitenix.tara.magritte.loaders.IntegerLoader (Tara magritte): stash values as integers.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class IntegerLoader {
	public static List<Integer> load(List<?> values, Layer self) {
		return values.stream().map(v -> v == null ? null : Integer.valueOf(v.toString())).collect(Collectors.toList());
	}
}
