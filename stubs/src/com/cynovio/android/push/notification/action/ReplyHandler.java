// Stand-in for the maker's SDK class ReplyHandler (missing), written from its caller NotificationActionReceiver:
// the REPLY button's text (the RemoteInput under REPLY_INPUT_ID) is read, and the notification closed.
package com.cynovio.android.push.notification.action;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.RemoteInput;

import com.cynovio.android.push.PushLog;

class ReplyHandler extends DismissHandler {
    @Override
    public void handle(@NonNull Context context, @NonNull NotificationActionIntent intent) {
        String inputId = intent.getParameter(NotificationActionIntent.IntentParameter.REPLY_INPUT_ID);
        Bundle results = RemoteInput.getResultsFromIntent(intent);
        CharSequence reply = results != null && inputId != null ? results.getCharSequence(inputId) : null;
        PushLog.a("ReplyHandler", "Reply to notification " + intent.getNotificationId() + ": " + reply);
        super.handle(context, intent);
    }
}
