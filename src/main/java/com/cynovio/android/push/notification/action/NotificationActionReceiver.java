/*
 * Handles taps on action buttons attached to push notifications. It rebuilds a
 * NotificationActionIntent from the broadcast and drops the broadcast if it is invalid. For any
 * action except DISMISS, it sends an OPENED analytics event when the message enables analytics. It
 * then hands the parsed intent to the handler that matches the action type.
 */
package com.cynovio.android.push.notification.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cynovio.android.push.analytics.AnalyticsEvent;
import com.cynovio.android.push.analytics.AnalyticsReporter;
import com.cynovio.android.push.listener.PushAction;

/**
 * CynoVioPush 메시지 알림에 붙은 Action 버튼을 터치했을 때 처리하는 Broadcast Receiver 구현.
 */
public class NotificationActionReceiver extends BroadcastReceiver {
    private static final String logTag = NotificationActionReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        handleAction(context, intent);
    }

    private void handleAction(@NonNull Context context, @NonNull Intent intent) {
        NotificationActionIntent actionIntent = NotificationActionIntent.fromIntent(intent);
        // fromIntent returns null when a required extra is missing or malformed, so such
        // broadcasts are logged and ignored.
        if (actionIntent == null) {
            com.cynovio.android.push.PushLog.warn(logTag, "Intent for Notification.Action is invalid : " + intent);
            return;
        }
        final ActionHandler handler;

        PushAction.ActionType actionType = actionIntent.getActionType();
        // A dismiss does not count as opening the message, so only the other action types are
        // reported.
        if (actionType != PushAction.ActionType.DISMISS &&
                actionIntent.getMessage().isAnalyticsEnabled()) {
            AnalyticsEvent event = AnalyticsReporter.createEvent(context, "OPENED", actionIntent.getMessage());
            AnalyticsReporter.sendEvent(context, event);
        }

        // Each action type maps to its own handler: OPEN_URL, REPLY, DISMISS and OPEN_APP.
        switch (actionType) {
            case OPEN_URL:
                handler = new OpenUrlHandler();
                break;
            case REPLY:
                handler = new ReplyHandler();
                break;
            case DISMISS:
                handler = new DismissHandler();
                break;
            case OPEN_APP:
                handler = new OpenAppHandler();
                break;
            default:
                handler = null;
        }
        // The handler gets the parsed intent, giving it access to the message, channel,
        // notification id and parameters.
        handler.handle(context, actionIntent);
    }
}
