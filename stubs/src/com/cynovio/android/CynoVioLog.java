// Stand-in for the maker's SDK class com.cynovio.android.CynoVioLog (missing from the project), written from its
// caller LogFileMigrator: c(tag, message) and d(tag, message, throwable), the SDK's own logcat output.
package com.cynovio.android;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * The SDK's own messages go to logcat only, never to the log collector.
 */
public final class CynoVioLog {
    private CynoVioLog() {
    }

    public static void c(String tag, String message) {
        Log.w(tag, message);
    }

    public static void d(String tag, String message, @Nullable Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
