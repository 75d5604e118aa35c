package logger.migration;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cynovio.android.util.Validate;

/**
 * Entry for log migration
 */
public class LogMigrationEntry {
    /**
     * Migrate log files
     *
     * @param context context
     * @param appKey  App Key
     */
    @WorkerThread
    public static void migrate(@NonNull Context context, @NonNull String appKey) {
        Validate.c();

        // Runs synchronously on the calling thread and does file I/O, hence @WorkerThread.
        LogFileMigrator migrator = new LogFileMigrator(context, appKey);
        migrator.migrate();
    }
}
