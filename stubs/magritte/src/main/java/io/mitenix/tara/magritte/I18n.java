// Stand-in for io.mitenix.tara.magritte.I18n (Tara magritte): messages of the registered bundles. A bundle "B" is read
// for a language "xx" from the classpath file B_xx.properties (UTF-8, java.util.Properties syntax). An unknown key gives
// the key itself; parameters replace "{0}", "{1}", ... in order.
package io.mitenix.tara.magritte;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class I18n {
	private final List<String> bundles = new ArrayList<>();
	private final Map<String, Map<String, String>> words = new HashMap<>();

	public void register(String bundle) {
		bundles.add(bundle);
		words.clear();
	}

	public String message(String language, String key, Object... parameters) {
		String message = wordsIn(language).getOrDefault(key, key);
		for (int i = 0; i < parameters.length; i++) message = message.replace("{" + i + "}", String.valueOf(parameters[i]));
		return message;
	}

	public Map<String, String> wordsIn(String language) {
		return words.computeIfAbsent(language, l -> {
			Map<String, String> result = new LinkedHashMap<>();
			for (String bundle : bundles) {
				try (InputStream stream = I18n.class.getClassLoader().getResourceAsStream(bundle + "_" + l + ".properties")) {
					if (stream == null) continue;
					Properties properties = new Properties();
					properties.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
					properties.stringPropertyNames().forEach(k -> result.put(k, properties.getProperty(k)));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			return result;
		});
	}
}
