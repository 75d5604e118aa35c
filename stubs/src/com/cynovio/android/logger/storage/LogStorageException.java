// Stand-in for the maker's SDK class com.cynovio.android.logger.storage.LogStorageException (missing from the
// project), written from its caller LogStorageManager, which wraps the ExecutionException of a storage task.
package com.cynovio.android.logger.storage;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;

/**
 * A save, load or delete of kept logs failed; the cause is what the storage threw.
 */
public class LogStorageException extends Exception {
    public LogStorageException(@NonNull ExecutionException e) {
        super(e.getCause() != null ? e.getCause() : e);
    }
}
