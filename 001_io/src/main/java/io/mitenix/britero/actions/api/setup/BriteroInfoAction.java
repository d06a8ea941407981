/*
 * Describes the application to API callers by handing the output an anonymous BriteroInfo built
 * from the injected Configuration. Name, title, subtitle and logo are read from the configuration,
 * and the push server URI is left empty.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Configuration;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.actions.api.ApiAction;
import io.mitenix.britero.core.BriteroInfo;

import java.net.URI;
import java.net.URL;

public class BriteroInfoAction extends SetupApiAction {
	private final Configuration configuration;

	public BriteroInfoAction(ServiceSupplier supplier, MessageCarrier carrier, Configuration configuration) {
		super(supplier, carrier);
		this.configuration = configuration;
	}

	@Override
	public Action.Task<Input, Output> task() {
		return createTask((input, output) -> output.briteroInfo(infoOf(input)));
	}

	/**
	 * The input parameter is not read. Each getter calls the configuration again when it is
	 * invoked, so no value is copied when this object is built.
	 */
	private BriteroInfo infoOf(ApiAction.Input input) {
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

			// No push server URI is given here, so callers receive null.
			@Override
			public URI pushServerUri() {
				return null;
			}
		};
	}

	interface Output extends BriteroAction.Output {
		String briteroInfo(BriteroInfo info);
	}
}
