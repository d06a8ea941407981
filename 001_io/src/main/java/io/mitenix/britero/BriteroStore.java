package io.mitenix.britero;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.Store;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File-system store: stash "name" is the file "name.stash" and resource "path" the file "path", both under the
 * directory. A stash or resource missing there is read from the classpath (the model stash ships there).
 */
public class BriteroStore implements Store {
	private final File directory;

	public BriteroStore(File directory) {
		this.directory = directory;
		// Created up front so later exists checks and writes have a directory to work in. An
		// existing directory is left as it is.
		directory.mkdirs();
	}

	@Override
	public InputStream stashFrom(String name) throws IOException {
		File file = new File(directory, name + ".stash");
		// A file in the directory takes precedence over the classpath copy. If neither exists, the
		// classpath lookup returns null.
		if (file.exists()) return new FileInputStream(file);
		return BriteroStore.class.getClassLoader().getResourceAsStream(name + ".stash");
	}

	@Override
	public void writeStash(String name, byte[] content) throws IOException {
		write(new ByteArrayInputStream(content), new File(directory, name + ".stash"));
	}

	@Override
	public URL resourceFrom(String path) {
		File file = new File(directory, path);
		// Same precedence as stashes: the directory first, then the classpath, which returns null
		// when the resource is absent.
		return file.exists() ? urlOf(file) : BriteroStore.class.getClassLoader().getResource(path);
	}

	@Override
	public URL writeResource(InputStream content, String path, URL oldUrl, Node owner) throws IOException {
		File file = new File(directory, path);
		// Null content still creates the file, empty, so the returned URL names an existing file.
		write(content != null ? content : new ByteArrayInputStream(new byte[0]), file);
		return urlOf(file);
	}

	private void write(InputStream content, File file) throws IOException {
		// Parent directories are created for nested paths such as "icons/bot.png".
		// REPLACE_EXISTING lets a second write overwrite the first.
		file.getParentFile().mkdirs();
		Files.copy(content, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * A file: URL whose connection can also be written (the JDK's file connection cannot), so a resource saved empty
	 * can then be filled through openConnection().getOutputStream().
	 */
	private static URL urlOf(File file) {
		try {
			return new URL(null, file.toURI().toString(), new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) {
					return new URLConnection(url) {
						@Override
						public void connect() {
						}

						@Override
						public InputStream getInputStream() throws IOException {
							return new FileInputStream(file());
						}

						@Override
						public OutputStream getOutputStream() throws IOException {
							// FileOutputStream truncates the file, so a write replaces all of its
							// content.
							return new FileOutputStream(file());
						}

						private File file() throws IOException {
							try {
								return new File(url.toURI());
							} catch (URISyntaxException e) {
								// Wrapped so callers of the streams only deal with IOException.
								throw new IOException(e);
							}
						}
					};
				}
			});
		} catch (MalformedURLException e) {
			// A URI built from a File is expected to parse, so this is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
