/*
 * Runs load, save and delete for a named log storage on one background thread and blocks the
 * caller until the result is ready. A storage is created on first use of its name, after migration
 * for that name, under <filesDir>/cynovio/logger/<name>, and is then kept by the process-wide
 * instance. With a single worker thread, operations on every storage run one at a time in
 * submission order, and anything a task throws comes back wrapped in LogStorageException.
 */
package com.cynovio.android.logger.storage;

import logger.migration.LogMigrationEntry;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cynovio.android.logger.LogBatch;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class LogStorageManager {

    public interface LoadCallback {
        void onLoaded(@Nullable LogBatch logBatch, @Nullable Exception e);
    }

    public interface ErrorCallback {
        void onError(@Nullable Exception e);
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * loading guarantees a single instance.
     */
    private static class InstanceHolder {
        private static final LogStorageManager instance = new LogStorageManager();
    }

    @NonNull
    private final Map<String, LogStorage> storages;

    @NonNull
    private final ExecutorService executor;

    @NonNull
    @WorkerThread
    final synchronized LogStorage getStorage(@NonNull Context context, @NonNull String storageName) {
        LogStorage storage = null;
        if (storages.containsKey(storageName)) {
            storage = storages.get(storageName);
        }
        if (storage == null) {
            // Migration runs before LogFileStorage is built, so the directory scan in its
            // constructor sees the state after migration.
            LogMigrationEntry.migrate(context, storageName);
            storage = new LogFileStorage(getStoragePath(context, storageName));
            storages.put(storageName, storage);
        }
        return storage;
    }

    private LogStorageManager() {
        storages = new ConcurrentHashMap<>();
        // A single worker thread serializes tasks from every caller and every storage.
        executor = Executors.newSingleThreadExecutor();
    }

    @NonNull
    public static LogStorageManager getInstance() {
        return InstanceHolder.instance;
    }

    @NonNull
    private static String getStoragePath(@NonNull Context context, @NonNull String storageName) {
        // e.g. <filesDir>/cynovio/logger/<storageName>.
        return String.format("%1$s/cynovio/logger/%2$s", context.getFilesDir().getAbsolutePath(), storageName);
    }

    @WorkerThread
    public boolean delete(@NonNull Context context, @NonNull String storageName, @NonNull LogBatch logBatch) throws LogStorageException, InterruptedException {
        Future<Boolean> submit = executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return getStorage(context, storageName).delete(logBatch);
            }
        });
        try {
            // Blocks until the task finishes. An interrupt while waiting throws
            // InterruptedException and leaves the task queued or running.
            return submit.get();
        } catch (ExecutionException e) {
            // The ExecutionException holds whatever the storage threw, such as IOException or
            // ClassNotFoundException.
            throw new LogStorageException(e);
        }
    }

    @WorkerThread
    public void save(@NonNull Context context, @NonNull String storageName, @NonNull LogBatch logBatch) throws LogStorageException, InterruptedException {
        Future<Void> submit = executor.submit(new Callable<Void>() {
            @Override
            public Void call() throws IOException, ClassNotFoundException {
                getStorage(context, storageName).save(logBatch);
                return null;
            }
        });
        try {
            // The Void result is discarded; get is called only to wait and to surface errors.
            submit.get();
        } catch (ExecutionException e) {
            throw new LogStorageException(e);
        }
    }

    @Nullable
    @WorkerThread
    public LogBatch load(@NonNull Context context, @NonNull String storageName) throws LogStorageException, InterruptedException {
        Future<LogBatch> submit = executor.submit(new Callable<LogBatch>() {
            @Override
            public LogBatch call() throws IOException, ClassNotFoundException {
                return getStorage(context, storageName).load();
            }
        });
        try {
            // Null when the storage has no readable file left.
            return submit.get();
        } catch (ExecutionException e) {
            throw new LogStorageException(e);
        }
    }
}
