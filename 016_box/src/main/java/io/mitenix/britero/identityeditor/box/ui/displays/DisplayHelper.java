/*
 * Converts between resources and data URLs: toString reads a resource whole and base64-encodes it
 * behind its type, and toUrl wraps such a string in a URL whose connection decodes it back.
 */
package io.mitenix.britero.identityeditor.box.ui.displays;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.zif.grammar.Property;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Base64;

/**
 * Image values are kept in the team as data URLs (data:<type>;base64,<content>); toUrl reads them back as URLs.
 */
public class DisplayHelper {

	public static String toString(Resource resource) {
		try (InputStream stream = resource.stream()) {
			return "data:" + resource.type() + ";base64," + Base64.getEncoder().encodeToString(stream.readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static URL toUrl(Property property, String value, String username) {
		try {
			// The platform's URL class has no handler for the data scheme, so a custom one is
			// passed in.
			return new URL(null, value, new DataHandler());
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static class DataHandler extends URLStreamHandler {
		@Override
		protected URLConnection openConnection(URL url) {
			return new URLConnection(url) {
				@Override
				public void connect() {
				}

				@Override
				public InputStream getInputStream() {
					String spec = url.toString();
					// Decodes what follows the first comma; with no comma the whole text, scheme
					// and colon included, goes to the decoder, which rejects it with
					// IllegalArgumentException.
					return new ByteArrayInputStream(Base64.getDecoder().decode(spec.substring(spec.indexOf(',') + 1)));
				}
			};
		}
	}
}
