/*
 * Answers an API request with the application's identity, but only for a token that
 * accessCredential accepts as a live access token. The task checks the credential first and, when
 * that throws CredentialNotFound, writes the error instead of any info. Otherwise it writes a
 * BriteroInfo view built over the Configuration.
 */
package io.mitenix.britero.actions.api;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Configuration;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.BriteroInfo;
import io.mitenix.britero.core.exceptions.CredentialNotFound;

import java.net.URI;
import java.net.URL;

/**
 * Application identity for the holder of a valid access token.
 */
public class BriteroInfoAction extends ApiAction {
	private final Configuration configuration;

	public BriteroInfoAction(ServiceSupplier supplier, MessageCarrier carrier, Configuration configuration) {
		super(supplier, carrier);
		this.configuration = configuration;
	}

	@Override
	public Action.Task<Input, Output> task() {
		return createTask((input, output) -> {
			try {
				// The returned credential is not used; the call is made only for its check, which
				// throws before info() is reached.
				accessCredential(input);
				output.briteroInfo(info());
			} catch (CredentialNotFound error) {
				output.error(error);
			}
		});
	}

	private BriteroInfo info() {
		// Each getter reads the configuration when it is called, instead of copying values when
		// the info is built.
		return new BriteroInfo() {
			@Override
			public String name() {
				return configuration.appName();
			}

			@Override
			public String title() {
				return configuration.title();
			}

			@Override
			public String subtitle() {
				return configuration.subtitle();
			}

			@Override
			public URL logo() {
				return configuration.logoAsResource();
			}

			@Override
			public URI pushServerUri() {
				return null;
			}
		};
	}

	interface Output extends BriteroAction.Output {
		void briteroInfo(BriteroInfo info);
	}
}
