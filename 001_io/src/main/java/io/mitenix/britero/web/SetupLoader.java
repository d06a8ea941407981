/*
 * Overwrites values in the graph's Setup with those from a properties source. Building takes two
 * steps: fromFile or fromProperties returns a With, and its with(graph) creates the loader. load()
 * then applies each Setup section in a fixed order. When a key is absent, the Setup's current
 * value is kept.
 */
package io.mitenix.britero.web;

import cotton.signatory.core.StreamHelper;

import io.mitenix.britero.Authentication;
import io.mitenix.britero.Setup;
import io.mitenix.britero.core.exceptions.SetupFileIncorrect;
import io.mitenix.britero.core.exceptions.SetupFileNotFound;
import io.mitenix.tara.magritte.Graph;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Properties;

public class SetupLoader implements io.mitenix.britero.SetupLoader {
	private Graph graph;
	private Properties properties;

	private SetupLoader(Graph graph, Properties properties) {
		this.graph = graph;
		this.properties = properties;
	}

	/**
	 * The file is opened only when with(graph) runs. A missing file raises SetupFileNotFound and
	 * any other read error raises SetupFileIncorrect, each carrying the absolute path.
	 */
	public static With fromFile(File deploymentFile) {
		return graph -> {
			FileInputStream stream = null;

			try {
				stream = new FileInputStream(deploymentFile);

				Properties properties = new Properties();
				properties.load(stream);

				return new SetupLoader(graph, properties);

			} catch (FileNotFoundException e) {
				throw new SetupFileNotFound(deploymentFile.getAbsolutePath());
			} catch (IOException e) {
				throw new SetupFileIncorrect(deploymentFile.getAbsolutePath());
			} finally {
				// Runs on success and on both failures. The stream is still null if opening the
				// file failed.
				StreamHelper.close(stream);
			}
		};
	}

	public static With fromProperties(Properties properties) {
		return graph -> new SetupLoader(graph, properties);
	}

	@Override
	public void load() {
		Setup setup = setupOf(graph);
		loadTitle(setup);
		loadSubtitle(setup);
		loadLogo(setup);
		loadServer(setup);
		loadAuthenticationService(setup);
		loadMailService(setup);
		loadMobilePushService(setup);
		loadCertificationAuthorityService(setup);
	}

	private void loadTitle(Setup setup) {
		// The current title is passed as the default, so a missing key writes the same value back.
		setup.title(properties.getProperty("Setup.title", setup.title()));
	}

	private void loadSubtitle(Setup setup) {
		setup.subtitle(properties.getProperty("Setup.subtitle", setup.subtitle()));
	}

	private void loadLogo(Setup setup) {
		String logo = properties.getProperty("Setup.logo");
		// With no key, the existing logo stays in place.
		if (logo == null) return;

		File logoFile = new File(logo);
		try {
			// File.toURI makes a relative path absolute against the working directory. A
			// MalformedURLException is swallowed, which leaves the logo unchanged.
			setup.logo(logoFile.toURI().toURL(), "deployment/logo");
		} catch (MalformedURLException ignored) {
		}
	}

	private void loadServer(Setup setup) {
		Setup.Server server = setup.server();
		// The port is parsed with Integer.valueOf, so a value such as "80a" throws
		// NumberFormatException.
		server.port(Integer.valueOf(properties.getProperty("Server.port", String.valueOf(server.port()))));
	}

	private void loadAuthenticationService(Setup setup) {
		Setup.AuthenticationService service = setup.authenticationService();
		loadAuthenticationServiceModes(service);
		service.secret(properties.getProperty("AuthenticationService.secret", service.secret()));
	}

	private void loadAuthenticationServiceModes(Setup.AuthenticationService service) {
		String rawModes = properties.getProperty("AuthenticationService.modes");
		if (rawModes == null) return;
		// A present key replaces the whole list. For example, "a b" clears the modes and then adds
		// the Authentication roots named a and b. A name with no matching root makes get() throw
		// NoSuchElementException.
		service.modes().clear();
		for (String mode : rawModes.split(" "))
			service.modes().add(authenticationOf(mode));
	}

	private void loadMailService(Setup setup) {
		Setup.MailService service = setup.mailService();
		service.host(properties.getProperty("NotificationService.host", service.host()));
		String port = properties.getProperty("NotificationService.port");
		// The port is parsed only when the key exists, so an absent key never reaches
		// Integer.valueOf.
		service.port(port != null ? Integer.valueOf(port) : service.port());
		service.username(properties.getProperty("NotificationService.username", service.username()));
		service.password(properties.getProperty("NotificationService.password", service.password()));
		service.from(properties.getProperty("NotificationService.from", service.from()));
		service.to(properties.getProperty("NotificationService.to", service.to()));
		String useTls = properties.getProperty("NotificationService.useTls");
		// Boolean.valueOf yields true only for "true" in any letter case. Any other present value,
		// such as "yes", sets false.
		service.useTls(useTls != null ? Boolean.valueOf(useTls) : service.useTls());
		String useSsl = properties.getProperty("NotificationService.useSsl");
		service.useSsl(useSsl != null ? Boolean.valueOf(useSsl) : service.useSsl());
	}

	private void loadMobilePushService(Setup setup) {
		Setup.MobilePushService service = setup.mobilePushService();
		// The Setup may have no mobile push service, in which case this section is skipped.
		if (service == null) return;
		service.pushKey(properties.getProperty("MobilePushService.pushKey", service.pushKey()));
	}

	private void loadCertificationAuthorityService(Setup setup) {
		Setup.CertificationAuthorityService service = setup.certificationAuthorityService();
		service.identifier(properties.getProperty("CertificationAuthorityService.identifier", service.identifier()));
		service.password(properties.getProperty("CertificationAuthorityService.password", service.password()));
		loadCertificationAuthorityServiceCertificate(service);
	}

	private void loadCertificationAuthorityServiceCertificate(Setup.CertificationAuthorityService service) {
		String certificate = properties.getProperty("CertificationAuthorityService.store");
		if (certificate == null) return;
		File certificateFile = new File(certificate);
		try {
			// Handled the same way as the logo: a missing key or a malformed URL leaves the store
			// unchanged.
			service.store(certificateFile.toURI().toURL(), "deployment/store");
		} catch (MalformedURLException ignored) {
		}

	}

	private Setup setupOf(Graph graph) {
		// Uses the graph's first Setup root. If the graph has none, get() throws
		// NoSuchElementException.
		return graph.rootList(Setup.class).stream().findFirst().get();
	}

	private Authentication authenticationOf(String name) {
		return graph.rootList(Authentication.class).stream().filter(a -> a.name().equals(name)).findFirst().get();
	}

	/**
	 * Lets callers choose the properties source before the graph is known, and binds the graph
	 * later.
	 */
	public interface With {
		SetupLoader with(Graph graph) throws SetupFileIncorrect, SetupFileNotFound;
	}
}
