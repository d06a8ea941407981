// Stand-in for io.mitenix.alexandria.ui.spark.resources.AssetResource (Alexandria UI): GET /asset/:name, where name is
// the asset's path in URL-safe base64; the loader finds the asset.
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class AssetResource extends Resource {
	private final AssetLoader loader;

	public AssetResource(AssetLoader loader, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.loader = loader;
	}

	@Override
	public void execute() throws AlexandriaException {
		String name;
		try {
			name = new String(Base64.getUrlDecoder().decode(manager.fromPath("name")), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new BadRequest("Malformed asset name");
		}
		URL asset = loader.asset(name);
		if (asset == null) throw new NotFound("Asset not found: " + name);
		try {
			manager.write(asset.openStream(), name.substring(name.lastIndexOf('/') + 1), true);
		} catch (IOException e) {
			throw new NotFound("Asset not readable: " + name);
		}
	}

	public interface AssetLoader {
		URL asset(String name);
	}
}
