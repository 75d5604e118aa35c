// Stand-in for the maker's SDK class com.cynovio.android.push.analytics.AnalyticsReporter (missing), written from its
// callers CynoVioNotificationService and NotificationActionReceiver: makes an event about a push message and reports
// it (here to Android's log through PushLog; the push stand-in server has no analytics endpoint).
package com.cynovio.android.push.analytics;

import android.content.Context;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.message.CynoVioPushMessage;

public final class AnalyticsReporter {
    private static final String TAG = "AnalyticsReporter";

    private AnalyticsReporter() {
    }

    public static AnalyticsEvent createEvent(Context context, String type, CynoVioPushMessage message) {
        return new AnalyticsEvent(type, message);
    }

    public static void sendEvent(Context context, AnalyticsEvent event) {
        if (!event.isValid()) {
            PushLog.warn(TAG, "Invalid event dropped: " + event);
            return;
        }
        PushLog.a(TAG, "Event reported: " + event);
    }
}
