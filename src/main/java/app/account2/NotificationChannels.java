/*
 * Creates an Android NotificationChannel from an id, a display name and an importance level, all
 * passed through unchanged.
 */
package app.account2;

import android.app.NotificationChannel;

public final class NotificationChannels {
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
