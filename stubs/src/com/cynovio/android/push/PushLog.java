// Stand-in for the maker's SDK log of the push module, com.cynovio.android.push.PushLog (missing), written from its
// callers in push/api (a(tag, message) debug, c(tag, message, error) error) and push/notification (warn, error,
// exception), to Android's log.
package com.cynovio.android.push;

import android.util.Log;

public final class PushLog {
    private PushLog() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void c(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void exception(String tag, String message, Throwable t) {
        c(tag, message, t);
    }
}
