// Stand-in for io.mitenix.tara.magritte.loaders.ResourceLoader (Tara magritte): stash values as URLs. A value with a
// scheme ("file:...", "jar:...") is a URL; any other is a path read through Graph.loadResource.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
	public static List<URL> load(List<?> values, Layer self) {
		List<URL> result = new ArrayList<>();
		for (Object value : values) result.add(value == null ? null : value instanceof URL ? (URL) value : urlOf(value.toString(), self));
		return result;
	}

	private static URL urlOf(String value, Layer self) {
		if (!value.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*")) return self.graph().loadResource(value);
		try {
			return new URL(value);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(value, e);
		}
	}
}
