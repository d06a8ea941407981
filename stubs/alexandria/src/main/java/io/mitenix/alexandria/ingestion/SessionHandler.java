// Stand-in for io.mitenix.alexandria.ingestion.SessionHandler (Alexandria ingestion): makes the sessions that write
// session files (names ending in ".session") into a root folder, and copies those files to a stage.
package io.mitenix.alexandria.ingestion;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class SessionHandler {
	private final File root;

	public SessionHandler(File root) {
		this.root = root;
		root.mkdirs();
	}

	public EventSession createEventSession(int autoFlushSize) {
		return new EventSession(root, autoFlushSize);
	}

	public SetSession createSetSession(int autoFlushSize) {
		return new SetSession();
	}

	/** Copies the session files to stageFolder/&lt;root name&gt;/, keeping their paths below the root. */
	public void pushTo(File stageFolder) {
		Path target = new File(stageFolder, root.getName()).toPath();
		FS.allFilesIn(root, f -> f.getName().endsWith(".session")).forEach(f -> {
			try {
				Path destination = target.resolve(root.toPath().relativize(f.toPath()));
				Files.createDirectories(destination.getParent());
				Files.copy(f.toPath(), destination, StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}
