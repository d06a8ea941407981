/*
 * Callback for a change on a Work, given a NotificationService to use.
 */
package io.mitenix.britero.functions;

import io.mitenix.britero.Work;
import io.mitenix.britero.services.NotificationService;

@FunctionalInterface
public interface WorkEvent {
	void change(Work work, NotificationService notificationService);
}
