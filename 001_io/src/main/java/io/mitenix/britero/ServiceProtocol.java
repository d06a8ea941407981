package io.mitenix.britero;

/**
 * What a ServiceProtocolSupplier native supplies; nothing calls into it.
 */
public interface ServiceProtocol {
}
