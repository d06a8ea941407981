// Stand-in for io.mitenix.alexandria.ui.resources.AssetResourceLoader (Alexandria UI): finds an asset on the box's
// classpath.
package io.mitenix.alexandria.ui.resources;

import io.mitenix.alexandria.core.Box;

import java.net.URL;

public class AssetResourceLoader {
	private final Box box;

	public AssetResourceLoader(Box box) {
		this.box = box;
	}

	public URL load(String name) {
		return box.getClass().getResource(name.startsWith("/") ? name : "/" + name);
	}
}
