/*
 * Declares a Connector that refreshes directory data, reports its refresh frequency and identity
 * operation mode, and takes a filter that tests users by id, email, language or named attribute.
 */
package io.mitenix.britero.shared.connectors;

import io.mitenix.britero.shared.Connector;

public interface ActiveDirectoryConnector extends Connector {

	void refresh();

	Frequency refreshFrequency();

	OperationMode operationMode();

	void filter(UserFilter filter);

	interface UserFilter {
		boolean matches(UserInfo user);

		interface UserInfo {
			String id();

			String email();

			String language();

			String attribute(String name);
		}
	}

	enum OperationMode {
		CreateIdentity, UpdateIdentity, CreateOrUpdateIdentity
	}

	enum Frequency {
		None, Hourly, Daily;
	}

}
