// Stand-in for io.mitenix.tara.magritte.Store (Tara magritte): where a Graph reads and writes its stashes (by name,
// e.g. "Britero" or "workforce/jose") and its resources (by path, e.g. "deployment/logo").
package io.mitenix.tara.magritte;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public interface Store {
	/** The stash content, or null when there is no such stash. */
	InputStream stashFrom(String name) throws IOException;

	void writeStash(String name, byte[] content) throws IOException;

	/** The resource, or null when there is none. */
	URL resourceFrom(String path);

	/** Stores the content (empty when null) at path and returns a URL that can be read and written. */
	URL writeResource(InputStream content, String path, URL oldUrl, Node owner) throws IOException;
}
