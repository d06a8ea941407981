// Stand-in for io.mitenix.tara.magritte.loaders.FunctionLoader (Tara magritte): natives. A stash value is the name of
// the native class (with a public no-argument constructor); a native that is a Function is bound with self(layer).
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.util.ArrayList;
import java.util.List;

public class FunctionLoader {
	public static <T> List<T> load(List<?> values, Layer self, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (Object value : values) result.add(load(value, self, type));
		return result;
	}

	public static <T> T load(Object value, Layer self, Class<T> type) {
		if (value == null) return null;
		Object function = value;
		if (value instanceof String) {
			try {
				function = Class.forName((String) value, true, self.getClass().getClassLoader()).getConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot build native " + value, e);
			}
		}
		if (function instanceof Function) ((Function) function).self(self);
		return type.cast(function);
	}
}
