// Stand-in for the maker's SDK class com.cynovio.android.push.audit.PushAuditLogger (missing), written from its
// callers in push/api: records a failed push server call (here in Android's log).
package com.cynovio.android.push.audit;

import android.content.Context;
import android.util.Log;

public final class PushAuditLogger {
    private static final String TAG = "PushAudit";

    private PushAuditLogger() {
    }

    public static void g(Context context, String event, String message, String pushType, String userId, String token,
                         String url, String request, String response, Throwable t) {
        Log.w(TAG, event + " " + message + " pushType=" + pushType + " userId=" + userId + " token=" + token
                + " url=" + url + " request=" + request + " response=" + response, t);
    }
}
