// Stand-in for the maker's SDK class com.cynovio.android.push.analytics.AnalyticsEvent (missing), written from its
// callers CynoVioNotificationService and NotificationActionReceiver: one event (e.g. OPENED) about a push message.
package com.cynovio.android.push.analytics;

import com.cynovio.android.push.message.CynoVioPushMessage;

public class AnalyticsEvent {
    private final String type;
    private final CynoVioPushMessage message;

    AnalyticsEvent(String type, CynoVioPushMessage message) {
        this.type = type;
        this.message = message;
    }

    public boolean isValid() {
        return type != null && !type.isEmpty() && message != null;
    }

    @Override
    public String toString() {
        return "AnalyticsEvent{type=" + type + ", linkUrl=" + (message != null ? message.getLinkUrl() : null) + "}";
    }
}
