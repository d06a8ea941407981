// Stand-in for Cotton's cotton.framework.utils.Resource: the web address of a stored resource,
// <baseResourceUrl>/<name>[?label=<label>], where name is the resource URL in URL-safe Base64 (no padding)
// so that it fits one path segment.
package cotton.framework.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Resource {
	private final URL base;
	private final URL resource;
	private String label;

	private Resource(URL base, URL resource) {
		this.base = base;
		this.resource = resource;
	}

	public static Resource toRoute(URL baseResourceUrl, URL resource) {
		return new Resource(baseResourceUrl, resource);
	}

	public Resource setLabel(String label) {
		this.label = label;
		return this;
	}

	/**
	 * A null resource gives the base address itself.
	 */
	public URL toUrl() {
		if (resource == null) return base;
		String base = this.base.toString().replaceAll("/+$", "");
		String name = Base64.getUrlEncoder().withoutPadding().encodeToString(resource.toString().getBytes(StandardCharsets.UTF_8));
		String query = label != null ? "?label=" + URLEncoder.encode(label, StandardCharsets.UTF_8) : "";
		try {
			return new URL(base + "/" + name + query);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
