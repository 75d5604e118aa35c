/*
 * Deletes the batch from the named storage through the manager and tells the callback whether a
 * file was removed; set every field before run.
 */
package com.cynovio.android.logger.storage;

import android.content.Context;

import com.cynovio.android.logger.LogBatch;

class DeleteLogTask implements Runnable {

    Context context;
    String storageName;
    LogBatch log;
    LogStorageManager manager;
    LogStorageManager.ResultCallback callback;

    @Override
    public void run() {
        boolean deleted = manager.getStorage(context, storageName).delete(log);
        callback.onResult(deleted);
    }
}
