package io.mitenix.britero.teameditor.box;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the team editor from key=value arguments (see TeamEditorBox).
 */
public class Main {

	public static void main(String[] args) {
		Map<String, String> configuration = new HashMap<>();
		for (String arg : args) {
			// Splits at the first '=', so "a=b=c" sets a to "b=c"; arguments with no '=' or an
			// empty key are skipped.
			int at = arg.indexOf('=');
			if (at > 0) configuration.put(arg.substring(0, at), arg.substring(at + 1));
		}
		new TeamEditorBox(configuration).start();
	}
}
