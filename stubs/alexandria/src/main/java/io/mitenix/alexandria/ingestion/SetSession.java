// Stand-in for io.mitenix.alexandria.ingestion.SetSession (Alexandria ingestion). The project never puts anything
// into a set session, so flush and close have nothing to write.
package io.mitenix.alexandria.ingestion;

public class SetSession {
	SetSession() {
	}

	public void flush() {
	}

	public void close() {
	}
}
