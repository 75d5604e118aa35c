/*
 * Saves the batch to the named storage, then calls the callback with null on success or with the
 * caught exception if saving throws.
 */
package com.cynovio.android.logger.storage;

import android.content.Context;

import com.cynovio.android.logger.LogBatch;

class SaveLogTask implements Runnable {

    Context context;
    String storageName;
    LogBatch log;
    LogStorageManager manager;
    LogStorageManager.ErrorCallback callback;

    @Override
    public void run() {
        try {
            manager.getStorage(context, storageName).save(log);
            callback.onError(null);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
