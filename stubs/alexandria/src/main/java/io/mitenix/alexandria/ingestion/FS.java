// Stand-in for io.mitenix.alexandria.ingestion.FS (Alexandria ingestion): file helpers.
package io.mitenix.alexandria.ingestion;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FS {
	/** The regular files under directory, at any depth, that the filter accepts. */
	public static Stream<File> allFilesIn(File directory, FileFilter filter) {
		try (Stream<Path> paths = Files.walk(directory.toPath())) {
			List<File> files = paths.filter(Files::isRegularFile).map(Path::toFile).filter(filter::accept).collect(Collectors.toList());
			return files.stream();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
