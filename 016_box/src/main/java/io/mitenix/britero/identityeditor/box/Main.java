package io.mitenix.britero.identityeditor.box;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the identity editor from key=value arguments (see IdentityEditorBox).
 */
public class Main {

	public static void main(String[] args) {
		Map<String, String> configuration = new HashMap<>();
		for (String arg : args) {
			int at = arg.indexOf('=');
			// Only the first '=' splits: "a=b=c" gives a → b=c. Arguments without a key are
			// skipped, and a repeated key keeps its last value.
			if (at > 0) configuration.put(arg.substring(0, at), arg.substring(at + 1));
		}
		new IdentityEditorBox(configuration).start();
	}
}
