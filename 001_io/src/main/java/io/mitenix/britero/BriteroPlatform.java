package io.mitenix.britero;

import cotton.framework.services.ServiceSupplier;

/**
 * The platform the pandora actions reach through graph.platform(): the Britero wrapper, for its
 * services.
 */
public interface BriteroPlatform extends ServiceSupplier {
}
