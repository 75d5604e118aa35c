// Stand-in for the maker's SDK class com.cynovio.android.push.concurrent.NamedExecutor (missing), written from its
// caller PushApiClient: a() gives one background thread of that name that runs tasks in order.
package com.cynovio.android.push.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class NamedExecutor {
    private final String name;

    public NamedExecutor(String name) {
        this.name = name;
    }

    public Executor a() {
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
