// Stand-in for the maker's SDK class com.cynovio.android.util.UiThreadHelper (missing), written from its caller
// PushApiClient: b(task) runs the task on the main thread.
package com.cynovio.android.util;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadHelper {
    private UiThreadHelper() {
    }

    public static void b(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
