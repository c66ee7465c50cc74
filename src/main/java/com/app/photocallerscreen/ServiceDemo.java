package com.app.photocallerscreen;

import android.service.notification.NotificationListenerService;

/**
 * Notification listener declared in the manifest. Once the user enables it, IncomingActivity may
 * read the active media sessions through this component to answer a call.
 */
public class ServiceDemo extends NotificationListenerService {
}
