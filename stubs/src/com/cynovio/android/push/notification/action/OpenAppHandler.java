// Stand-in for the maker's SDK class OpenAppHandler (missing), written from its caller NotificationActionReceiver:
// the OPEN_APP button closes the notification and starts the app's launcher activity.
package com.cynovio.android.push.notification.action;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import push.pendingintent.PendingIntents;

class OpenAppHandler extends DismissHandler {
    @Override
    public void handle(@NonNull Context context, @NonNull NotificationActionIntent intent) {
        super.handle(context, intent);
        Intent launch = PendingIntents.getLaunchIntent(context);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
