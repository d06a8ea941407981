package io.mitenix.britero.services;

import cotton.framework.services.Service;

/**
 * The mail service as work events and subscribers are handed it; the mails go through the
 * NotificationProvider.
 */
public interface NotificationService extends Service {
}
