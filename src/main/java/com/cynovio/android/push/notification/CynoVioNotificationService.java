/*
 * Handles a tap on a pushed notification on an IntentService worker thread. It reads the message
 * from the intent extras, sends an OPENED analytics event when the message allows it, and notifies
 * the registered push listeners of the click. If the message has a link that opens, handling stops
 * there. Otherwise, or when no message is present, it sends the notification's stored content
 * PendingIntent.
 */
package com.cynovio.android.push.notification;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.cynovio.android.util.TextUtil;

import com.cynovio.android.push.analytics.AnalyticsEvent;
import com.cynovio.android.push.analytics.AnalyticsReporter;
import com.cynovio.android.push.listener.PushListenerRegistry;
import com.cynovio.android.push.message.CynoVioPushMessage;

import com.cynovio.android.push.PushLog;

/**
 * Intent Service implementation to handle notification tap event
 */
@Deprecated
public class CynoVioNotificationService extends IntentService {
    /**
     * Also passed to super, where IntentService uses it as the worker thread name.
     */
    private static final String logTag = CynoVioNotificationService.class.getSimpleName();

    public CynoVioNotificationService() {
        super(logTag);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Both the intent and its extras are needed, since every later step reads from the bundle.
        if (intent == null || intent.getExtras() == null) {
            PushLog.error(logTag, "Failed to handle notification intent: intent or bundle is null");
            return;
        }

        Context context = getApplicationContext();

        Bundle bundle = intent.getExtras();
        // A missing extra or one of another type fails the instanceof check, so the analytics,
        // listener and link steps are all skipped.
        Parcelable parcelable = bundle.getParcelable("com.pridalio.android.push.notification.message");
        if (parcelable instanceof CynoVioPushMessage) {
            CynoVioPushMessage pushMessage = (CynoVioPushMessage) parcelable;

            // TAP 이벤트를 전송한다.
            if (pushMessage.isAnalyticsEnabled()) {
                AnalyticsEvent event = AnalyticsReporter.createEvent(context, "OPENED", pushMessage);
                // An event that fails isValid is dropped rather than sent.
                if (event.isValid()) {
                    AnalyticsReporter.sendEvent(context, event);
                }
            }

            // Reports event to push listeners
            PushListenerRegistry.getInstance().notifyClick(pushMessage);


            // Open Url
            if (!TextUtil.a(pushMessage.getLinkUrl())) {
                // Returning here skips the content PendingIntent, so an opened link replaces the
                // notification's normal open action.
                if (browser.BrowserLauncher.openUrl(context, pushMessage.getLinkUrl())) {
                    return;
                }

                // A link that fails to open falls through to the PendingIntent below.
                PushLog.error(logTag, "Failed to open url: " + pushMessage.getLinkUrl());
            }
        }

        // Check PendingIntent
        parcelable = bundle.getParcelable("com.pridalio.android.push.notification.contentIntent");
        // Reached both when the message extra was unusable and when no link was opened.
        if (parcelable instanceof PendingIntent) {
            PendingIntent contentIntent = (PendingIntent) parcelable;

            try {
                contentIntent.send();

            } catch (PendingIntent.CanceledException e) {
                // A cancelled PendingIntent is logged and not rethrown, so the tap ends quietly.
                PushLog.exception(logTag, "Failed to send pending intent for notification", e);
            }
        }
    }
}
