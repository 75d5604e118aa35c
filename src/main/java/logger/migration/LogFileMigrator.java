/*
 * Moves .tlog log files from the toast logger directory to the cynovio one under the same app key,
 * converting their contents along the way. For each file, migrate loads the serialized pridalio
 * LogData objects with ObjectsFile, wraps each one in a cynovio LogData, and writes them under the
 * same file name. It does blocking file I/O and returns quietly when there is nothing to move.
 */
package logger.migration;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cynovio.android.CynoVioLog;
import com.cynovio.android.logger.LogData;
import com.cynovio.android.logger.storage.ObjectsFile;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Migrator for log files.
 */
class LogFileMigrator {
    @NonNull
    private final Context context;
    @NonNull
    private final String appKey;

    /**
     * Constructor
     *
     * @param context context
     * @param appKey  App Key
     */
    public LogFileMigrator(@NonNull Context context, @NonNull String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    /**
     * For example, appKey "abc" gives "<filesDir>/cynovio/logger/abc".
     */
    @NonNull
    private static String buildNhnLogPath(@NonNull Context context, @NonNull String appKey) {
        return buildLogPath(context, "%1$s/cynovio/logger/%2$s", appKey);
    }

    @NonNull
    private static String buildLogPath(@NonNull Context context, @NonNull String format, @NonNull String appKey) {
        // The first placeholder takes the absolute files directory and the second takes the app
        // key, so both path builders share this one substitution.
        return String.format(format, context.getFilesDir().getAbsolutePath(), appKey);
    }

    @Nullable
    private static List<File> listTlogFiles(@NonNull File srcDir) {
        // Returns null when the directory is missing, is not a directory, is unreadable or cannot
        // be listed. A readable directory with no matching names yields an empty list instead.
        if (srcDir.exists() && srcDir.isDirectory() && srcDir.canRead()) {
            File[] files = srcDir.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    // Lower-casing makes the suffix check case-insensitive, so both a.tlog and
                    // B.TLOG are picked.
                    return name.toLowerCase().endsWith(".tlog");
                }
            });

            if (files == null) {
                return null;
            }

            return Arrays.asList(files);
        }

        return null;
    }

    @NonNull
    private static List<LogData> toNhnLogDataList(@NonNull List<com.pridalio.android.logger.LogData> logDataList) {
        List<LogData> listConverted = new ArrayList<>();
        for (com.pridalio.android.logger.LogData logData : logDataList) {
            listConverted.add(new LogData(logData));
        }

        return listConverted;
    }

    private static void saveLogObjects(@NonNull File file, @NonNull List<LogData> logDataList) throws IOException, ClassNotFoundException {
        ObjectsFile<LogData> objectsFile = new ObjectsFile<>(file);
        objectsFile.appendObjects(logDataList, false);
    }

    @NonNull
    private static String buildToastLogPath(@NonNull Context context, @NonNull String appKey) {
        return buildLogPath(context, "%1$s/toast/logger/%2$s", appKey);
    }

    @NonNull
    private static List<com.pridalio.android.logger.LogData> loadLogObjects(@NonNull File file) throws IOException, ClassNotFoundException {
        ObjectsFile<com.pridalio.android.logger.LogData> objectsFile = new ObjectsFile<>(file);
        return objectsFile.getObjects();
    }

    /**
     * Migrate log files
     */
    @WorkerThread
    public void migrate() {
        File srcDir = new File(buildToastLogPath(context, appKey));
        if (!srcDir.exists()) {
            return;
        }

        List<File> files = listTlogFiles(srcDir);
        if (files == null) {
            return;
        }

        File destDir = new File(buildNhnLogPath(context, appKey));
        // mkdirs returns false when the directory already exists as well as when creation fails.
        // Migration therefore proceeds only if the destination did not exist yet, and an empty
        // file list still creates it.
        if (!destDir.mkdirs()) {
            return;
        }

        for (File file : files) {
            try {
                List<com.pridalio.android.logger.LogData> logDataList = loadLogObjects(file);
                List<LogData> convertedList = toNhnLogDataList(logDataList);
                File destFile = new File(destDir, file.getName());
                saveLogObjects(destFile, convertedList);
            } catch (Exception e) {
                // A file that fails to load or save is only logged, and the loop moves on to the
                // next file.
                CynoVioLog.d("LogFileMigrator", "An error occurred during log migration.", e);
            }

            // Deletion comes after the try block, so the source file is removed whether or not its
            // conversion succeeded.
            if (!file.delete()) {
                CynoVioLog.c("LogFileMigrator", "Failed to delete file.");
            }
        }
    }
}
