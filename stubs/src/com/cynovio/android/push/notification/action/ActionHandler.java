// Stand-in for the maker's SDK interface com.cynovio.android.push.notification.action.ActionHandler (missing), written
// from its caller NotificationActionReceiver: what one kind of notification action button does.
package com.cynovio.android.push.notification.action;

import android.content.Context;

import androidx.annotation.NonNull;

interface ActionHandler {
    void handle(@NonNull Context context, @NonNull NotificationActionIntent intent);
}
