// Stand-in for the maker's SDK interface com.pridalio.android.toastappbase.log.Logger (missing from the
// project), written from its callers: BaseLog drives it, CynoVioBaseLogger and GovernmentLogger implement it.
package com.pridalio.android.toastappbase.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * One destination for BaseLog's messages. BaseLog has already added the caller prefix when the
 * level methods are called.
 */
public interface Logger {

    /**
     * Sent as the entry's category (its name, e.g. "ANALYTICS_LOG").
     */
    enum LogType {
        TRACKING_LOG,
        ANALYTICS_LOG
    }

    void d(LogType logType, String tag, String message);

    void e(LogType logType, String tag, String message);

    void i(LogType logType, String tag, String message);

    void v(LogType logType, String tag, String message);

    void w(LogType logType, String tag, String message);

    void d(LogType logType, String tag, String message, Object... attributes);

    void e(LogType logType, String tag, String message, Object... attributes);

    void i(LogType logType, String tag, String message, Object... attributes);

    void v(LogType logType, String tag, String message, Object... attributes);

    void w(LogType logType, String tag, String message, Object... attributes);

    void sendCrashTrackingLog(@Nullable Throwable throwable);

    void sendHandledExceptionLog(@NonNull String message, @NonNull Throwable throwable,
                                 @Nullable Map<String, Object> attributes);

    void setCrashDataAdapter(@Nullable CrashDataAdapter adapter);

    void setCrashTrackingLogSize(int singleLogMaxSize, int totalLogsMaxSize);

    void setCrashTrackingMinLogLevel(LogLevel newMinLevel);

    void setSendLogLevel(LogLevel newSendLogLevel);

    void setUserField(@NonNull String key, @Nullable Object value);
}
