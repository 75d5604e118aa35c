/*
 * Loads the next batch from the named storage and passes it to the callback with a null error, or
 * passes null and the caught exception if loading throws.
 */
package com.cynovio.android.logger.storage;

import android.content.Context;

import com.cynovio.android.logger.LogBatch;

class LoadLogTask implements Runnable {

    Context context;
    String storageName;
    LogStorageManager manager;
    LogStorageManager.LoadCallback callback;

    @Override
    public void run() {
        try {
            LogBatch logBatch = manager.getStorage(context, storageName).load();
            callback.onLoaded(logBatch, null);
        } catch (Exception e) {
            callback.onLoaded(null, e);
        }
    }
}
