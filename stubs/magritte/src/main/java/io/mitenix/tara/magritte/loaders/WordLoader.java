// Stand-in for io.mitenix.tara.magritte.loaders.WordLoader (Tara magritte): stash values as constants of an enum.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class WordLoader {
	public static <E extends Enum<E>> List<E> load(List<?> values, Class<E> enumClass, Layer self) {
		return values.stream().map(v -> v == null ? null : Enum.valueOf(enumClass, v.toString())).collect(Collectors.toList());
	}
}
