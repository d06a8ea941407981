// Stand-in for io.mitenix.konos.BoxConfiguration (konos framework): reads "key=value" program
// arguments into a mutable map; subclasses take their keys out of it and may set the store.
package io.mitenix.konos;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class BoxConfiguration {
	protected Map<String, String> args = new LinkedHashMap<>();
	protected File store;

	public BoxConfiguration(String[] args) {
		for (String arg : args) {
			String[] pair = arg.split("=", 2);
			this.args.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
	}

	public Map<String, String> args() {
		return args;
	}
}
