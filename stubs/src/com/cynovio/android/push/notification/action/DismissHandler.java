// Stand-in for the maker's SDK class DismissHandler (missing), written from its caller NotificationActionReceiver:
// the DISMISS button closes the notification.
package com.cynovio.android.push.notification.action;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

class DismissHandler implements ActionHandler {
    @Override
    public void handle(@NonNull Context context, @NonNull NotificationActionIntent intent) {
        NotificationManagerCompat.from(context).cancel(intent.getNotificationId());
    }
}
