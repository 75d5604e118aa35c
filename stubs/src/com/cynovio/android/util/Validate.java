// Stand-in for the maker's SDK class com.cynovio.android.util.Validate (missing from the project), written from
// its caller LogMigrationEntry.migrate (@WorkerThread), which calls c() before its file work.
package com.cynovio.android.util;

import android.os.Looper;

public final class Validate {
    private Validate() {
    }

    /**
     * Fails when called on the main thread.
     */
    public static void c() {
        if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("This must not be called on the main thread.");
        }
    }
}
