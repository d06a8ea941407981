/*
 * Notification service with no operations of its own; its constructor takes a provider and keeps
 * no state.
 */
package io.mitenix.britero.web.services;

import io.mitenix.britero.services.providers.NotificationProvider;

public class NotificationService implements io.mitenix.britero.services.NotificationService {

	public NotificationService(NotificationProvider provider) {
	}
}
