/*
 * Callback told that a Work changed, given a NotificationService to use.
 */
package io.mitenix.britero.functions;

import io.mitenix.britero.Work;
import io.mitenix.britero.services.NotificationService;

@FunctionalInterface
public interface WorkSubscriber {
	void changed(Work work, NotificationService notificationService);
}
