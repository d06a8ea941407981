package io.mitenix.britero.actions.web;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.FileNotFound;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Function;

/**
 * Serves the bytes of a stored resource at /resource/:name. The name is URL-safe Base64 of the
 * resource's URL (see cotton Resource.toRoute) or of a path the graph loads; "logo" is the
 * configured logo file. The label, when given, names the file.
 */
public class ResourceAction extends BriteroAction {
	private static final String LogoName = "logo";
	private final File logo;
	private final Function<String, URL> loader;
	private final BytesReader reader;

	public ResourceAction(ServiceSupplier serviceSupplier, MessageCarrier carrier, File logo, Function<String, URL> loader, BytesReader reader) {
		super(serviceSupplier, carrier);
		this.logo = logo;
		this.loader = loader;
		this.reader = reader;
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			// The shortcut applies only when the logo file is configured and exists. Otherwise
			// "logo" is decoded like any other name.
			if (LogoName.equals(input.name()) && logo != null && logo.exists()) {
				output.write(logo);
				return;
			}
			URL url = urlOf(input.name());
			if (url == null) {
				output.error(new FileNotFound());
				return;
			}
			// The stream is closed after reading, also when reading fails. Any IOException answers
			// FileNotFound.
			try (InputStream stream = url.openStream()) {
				// Without a label the last path segment names the file.
				output.write(reader.read(stream), input.label() != null ? input.label() : fileNameOf(url));
			} catch (IOException e) {
				output.error(new FileNotFound());
			}
		});
	}

	/**
	 * Null when the name is not Base64, or names a path the graph does not have.
	 */
	private URL urlOf(String name) {
		String resource;
		try {
			// This uses the URL-safe Base64 alphabet, with - and _. Text that is not Base64 throws
			// IllegalArgumentException.
			resource = new String(Base64.getUrlDecoder().decode(name), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		try {
			return new URL(resource);
		} catch (MalformedURLException e) {
			// Text that is not an absolute URL is taken as a path for the loader, which may give
			// null.
			return loader.apply(resource);
		}
	}

	private String fileNameOf(URL url) {
		String path = url.getPath();
		// "/a/b/photo.png" gives "photo.png". With no '/', lastIndexOf is -1 and the whole path is
		// kept.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	@FunctionalInterface
	public interface BytesReader {
		byte[] read(InputStream stream) throws IOException;
	}

	interface Input extends BriteroAction.Input {
		String name();

		String label();
	}
}
