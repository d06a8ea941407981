/*
 * Supplies a ServiceProtocol on demand through a single no-argument load call.
 */
package io.mitenix.britero.functions;

import io.mitenix.britero.ServiceProtocol;

public interface ServiceProtocolSupplier {
	ServiceProtocol load();
}
