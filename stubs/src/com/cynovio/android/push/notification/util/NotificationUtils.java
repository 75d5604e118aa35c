// Stand-in for the maker's SDK class com.cynovio.android.push.notification.util.NotificationUtils (missing), written
// from its caller PendingIntents: a() hands out a new request code for each PendingIntent, so none replaces another.
package com.cynovio.android.push.notification.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationUtils {
    private static final AtomicInteger REQUEST_CODE = new AtomicInteger((int) (System.currentTimeMillis() & 0xffff));

    private NotificationUtils() {
    }

    public static int a() {
        return REQUEST_CODE.incrementAndGet();
    }
}
