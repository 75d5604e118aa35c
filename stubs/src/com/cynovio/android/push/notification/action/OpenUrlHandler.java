// Stand-in for the maker's SDK class OpenUrlHandler (missing), written from its caller NotificationActionReceiver:
// the OPEN_URL button closes the notification and opens the button's link (OPEN_URL_LINK) in the browser.
package com.cynovio.android.push.notification.action;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cynovio.android.push.PushLog;

class OpenUrlHandler extends DismissHandler {
    @Override
    public void handle(@NonNull Context context, @NonNull NotificationActionIntent intent) {
        super.handle(context, intent);
        String url = intent.getParameter(NotificationActionIntent.IntentParameter.OPEN_URL_LINK);
        if (TextUtils.isEmpty(url) || !browser.BrowserLauncher.openUrl(context, url)) {
            PushLog.error("OpenUrlHandler", "Failed to open url: " + url);
        }
    }
}
