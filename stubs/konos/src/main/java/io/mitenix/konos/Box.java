// Stand-in for io.mitenix.konos.Box (konos framework): the base of a box, a map of named objects.
package io.mitenix.konos;

import java.util.LinkedHashMap;
import java.util.Map;

public class Box {
	protected Map<String, Object> box = new LinkedHashMap<>();

	public Map<String, Object> box() {
		return box;
	}
}
