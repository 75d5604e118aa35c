// Stand-in for the maker's SDK class com.cynovio.android.logger.Logger (missing from the project), written
// from its callers: GovernmentLogger holds one from LoggerManager and calls b(entry) and setUserField; the
// static CynoVioLogger used by CynoVioBaseLogger delegates to one. This is where entries leave the app, and
// where the first commit's LogStorageManager keeps the ones that could not be sent.
package com.cynovio.android.logger;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.CynoVioSdk;

import com.cynovio.android.logger.storage.LogStorageException;
import com.cynovio.android.logger.storage.LogStorageManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;

/**
 * Sends each entry as one JSON object, POSTed over HTTPS to {@link #COLLECTOR_URL}, on a single
 * background thread in the order logged. The level filter is the caller's (BaseLog's send level);
 * every entry given here is sent. An entry that is not accepted (no answer, or not HTTP 2xx) is
 * kept through {@link LogStorageManager} under the app key; a new logger (the next app start)
 * first sends the kept batches, each as one JSON array, and deletes each once accepted. Failures
 * are written to logcat only, never back into BaseLog.
 */
public class Logger {
    /**
     * The maker's log collector (host and path). The test run points this host at its stand-in.
     */
    public static final String COLLECTOR_URL = "https://api-logncrash.cynovio.example/v2/log";

    /**
     * The category CynoVioBaseLogger and GovernmentLogger use for crash reports.
     */
    static final String CRASH_CATEGORY = "CRASH_DEBUG";

    private static final String TAG = "CynoVioLogger";
    private static final int TIMEOUT_MILLIS = 10000;
    /**
     * A crash report is sent just before the process dies, so the crashing thread waits this long
     * for it.
     */
    private static final long CRASH_WAIT_MILLIS = 5000;

    private static final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "cynovio-logger");
        thread.setDaemon(true);
        return thread;
    });

    @Nullable
    private final Context context;
    private final String appKey;
    @Nullable
    private final String logSource;
    private final boolean enabled;
    private final Map<String, Object> userFields = new ConcurrentHashMap<>();
    @Nullable
    private volatile Supplier<Map<String, Object>> crashDataAdapter;
    @Nullable
    private volatile String projectVersion;

    Logger(@Nullable Context context, String appKey, @Nullable String logSource, boolean enabled) {
        this.context = context;
        this.appKey = appKey;
        this.logSource = logSource;
        this.enabled = enabled;
        if (enabled && !TextUtils.isEmpty(appKey)) {
            sender.submit(this::sendKept);
        }
    }

    /**
     * Queues the entry for sending. Nothing is sent when sending is off or the app key is empty.
     */
    public void b(@NonNull LogEntry entry) {
        if (!enabled || TextUtils.isEmpty(appKey)) {
            return;
        }

        final LogData data;
        try {
            data = new LogData(toFields(entry));
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not build a log entry: " + e);
            return;
        }

        Future<?> sending = sender.submit(() -> {
            List<LogData> logs = Collections.singletonList(data);
            if (!post(toJson(logs))) {
                keep(logs);
            }
        });
        if (CRASH_CATEGORY.equals(entry.getCategory())) {
            try {
                sending.get(CRASH_WAIT_MILLIS, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | TimeoutException e) {
                Log.w(TAG, "Crash report not confirmed: " + e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Sets a field sent with every later entry of this logger; a null value removes it.
     */
    public void setUserField(@NonNull String key, @Nullable Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            userFields.remove(key);
        } else {
            userFields.put(key, value);
        }
    }

    void setCrashDataAdapter(@Nullable Supplier<Map<String, Object>> adapter) {
        crashDataAdapter = adapter;
    }

    /**
     * Sent at ERROR as category "HANDLED_EXCEPTION", with fields "exceptionType" and "stackTrace"
     * plus the attributes.
     */
    void sendHandledException(@NonNull String message, @NonNull Throwable throwable,
                              @Nullable Map<String, Object> attributes) {
        Map<String, Object> fields = new HashMap<>();
        if (attributes != null) {
            fields.putAll(attributes);
        }
        fields.put("exceptionType", throwable.getClass().getName());
        fields.put("stackTrace", Log.getStackTraceString(throwable));
        b(LogEntry.e()
                .d("HANDLED_EXCEPTION")
                .b(LogLevel.g)
                .c(message)
                .fields(fields)
                .a());
    }

    /**
     * User fields first, so the entry's own fields below win on a name clash.
     */
    private Map<String, Object> toFields(LogEntry entry) {
        Map<String, Object> json = new HashMap<>();
        putAll(json, userFields);

        Supplier<Map<String, Object>> adapter = crashDataAdapter;
        if (adapter != null && CRASH_CATEGORY.equals(entry.getCategory())) {
            putAll(json, adapter.get());
        }
        putAll(json, entry.getFields());

        String userId = CynoVioSdk.c();
        if (!TextUtils.isEmpty(userId)) {
            json.put("userId", userId);
        }
        if (CynoVioSdk.isModuleEnabled("appDetail")) {
            json.put("deviceModel", Build.MODEL);
            json.put("osVersion", Build.VERSION.RELEASE);
        }

        json.put("projectName", appKey);
        json.put("projectVersion", getProjectVersion());
        json.put("logVersion", "v2");
        json.put("logSource", logSource != null ? logSource : "NORMAL");
        json.put("logType", entry.getCategory());
        json.put("logLevel", entry.getLevel().getLevelName());
        json.put("body", entry.getMessage());
        json.put("platform", "Android");
        json.put("createTime", System.currentTimeMillis());
        return json;
    }

    private static void putAll(Map<String, Object> json, @Nullable Map<String, Object> fields) {
        if (fields == null) {
            return;
        }
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getKey() != null && field.getValue() != null) {
                json.put(field.getKey(), field.getValue());
            }
        }
    }

    /**
     * One entry as a JSON object, several as an array.
     */
    private static String toJson(List<LogData> logs) {
        JSONArray array = new JSONArray();
        for (LogData log : logs) {
            array.put(new JSONObject(log.getFields()));
        }
        return logs.size() == 1 ? array.opt(0).toString() : array.toString();
    }

    /**
     * Runs on the sender thread.
     */
    private void keep(List<LogData> logs) {
        Context appContext = getContext();
        if (appContext == null) {
            return;
        }
        try {
            LogStorageManager.getInstance().save(appContext, appKey, new LogBatch(UUID.randomUUID(), logs));
        } catch (LogStorageException | RuntimeException e) {
            Log.w(TAG, "Could not keep an unsent log entry: " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs on the sender thread, before any entry of this logger. Stops at the first batch that is
     * not accepted; it stays on disk for the next start.
     */
    private void sendKept() {
        Context appContext = getContext();
        if (appContext == null) {
            return;
        }
        LogStorageManager storage = LogStorageManager.getInstance();
        try {
            LogBatch batch;
            while ((batch = storage.load(appContext, appKey)) != null) {
                if (!batch.isEmpty() && !post(toJson(batch))) {
                    return;
                }
                storage.delete(appContext, appKey, batch);
            }
        } catch (LogStorageException | RuntimeException e) {
            Log.w(TAG, "Could not send the kept log entries: " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Nullable
    private Context getContext() {
        return context != null ? context : CynoVioSdk.getApplicationContext();
    }

    private String getProjectVersion() {
        String version = projectVersion;
        if (version == null) {
            Context appContext = getContext();
            version = "";
            if (appContext != null) {
                try {
                    String name = appContext.getPackageManager()
                            .getPackageInfo(appContext.getPackageName(), 0).versionName;
                    version = name == null ? "" : name;
                } catch (PackageManager.NameNotFoundException ignored) {
                    // stays ""
                }
                projectVersion = version;
            }
        }
        return version;
    }

    /**
     * Whether the collector accepted the body.
     */
    private static boolean post(String body) {
        HttpURLConnection connection = null;
        try {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(COLLECTOR_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }

            int status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    byte[] buffer = new byte[1024];
                    while (in.read(buffer) != -1) {
                        // drained so the connection can be reused
                    }
                }
            }
            if (status / 100 != 2) {
                Log.w(TAG, "Log collector answered HTTP " + status);
            }
            return status / 100 == 2;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Sending a log entry failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
