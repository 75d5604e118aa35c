/*
 * Formats each message with a timestamp and tag, sends it when its level passes the send level,
 * and keeps a bounded in-memory copy for crash tracking. init configures CynoVioLogger and
 * installs an uncaught-exception handler that flushes the copy before passing the crash on. Levels
 * and sizes are static and shared by all instances, while each instance has its own buffer.
 */
package com.pridalio.android.toastappbase.log;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.CynoVioSdk;
import com.cynovio.android.logger.LogEntry;
import com.cynovio.android.logger.CynoVioLogger;
import com.cynovio.android.logger.CynoVioLoggerConfiguration;
import com.pridalio.android.toastappbase.util.BaseUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Logger that sends through static CynoVioLogger calls, so every instance writes to the same
 * destination. BaseLog keeps it in loggers.
 */
class CynoVioBaseLogger implements Logger {
    /**
     * Holds the previous default handler. A non-null value stops later instances from installing
     * again; if there was no previous default, it stays null.
     */
    private static Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Messages below this level are not sent, except those in the CRASH_DEBUG category.
     */
    private static LogLevel sendLogLevel = LogLevel.WARN;
    /**
     * Messages below this level are not buffered; null turns buffering off.
     */
    private static LogLevel crashTrackingMinLevel = LogLevel.DEBUG;
    /**
     * These limits go to LogBuffer.append: at most crashTotalLogSize characters in total, and each
     * line at most crashSingleLogSize including its newline.
     */
    private static int crashTotalLogSize = 10000;
    private static int crashSingleLogSize = 1000;

    private final LogBuffer crashLogBuffer = new LogBuffer();

    private String formatMessage(String tag, String message) {
        StringBuilder builder = new StringBuilder(timestamp());
        builder.append(tag).append(" ").append(message);

        return builder.toString();
    }

    private String timestamp() {
        Date now = new Date();
        String timeFormat = "MM-dd HH:mm:ss.SSS ";
        // Building a new formatter on each call means no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat, Locale.KOREA);

        return formatter.format(now);
    }

    /**
     * VERBOSE and DEBUG share one target level; any value not listed falls to the default branch.
     */
    private com.cynovio.android.logger.LogLevel toNhnLogLevel(LogLevel logLevel) {
        switch (logLevel) {
            case INFO:
                return com.cynovio.android.logger.LogLevel.e;

            case WARN:
                return com.cynovio.android.logger.LogLevel.f;

            case ERROR:
                return com.cynovio.android.logger.LogLevel.g;

            case VERBOSE:
            case DEBUG:
                return com.cynovio.android.logger.LogLevel.d;

            default:
                return com.cynovio.android.logger.LogLevel.h;
        }
    }

    /**
     * Sends this instance's buffer with the crash trace, then hands the crash to the previous
     * handler. A GovernmentLogger created afterwards wraps this handler, so both buffers get sent.
     */
    private void handleUncaughtException(Thread thread, Throwable ex) {
        sendCrashTrackingLog(ex);
        defaultExceptionHandler.uncaughtException(thread, ex);
    }

    private void appendToCrashBuffer(LogLevel level, String message) {
        if (crashTrackingMinLevel == null || level == null) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (level.ordinal() < crashTrackingMinLevel.ordinal()) {
            return;
        }

        crashLogBuffer.append(message, crashSingleLogSize, crashTotalLogSize);
    }

    private void installCrashHandler() {
        if (defaultExceptionHandler == null) {
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The handler is bound to the installing instance, so on a crash only that instance's
            // buffer is flushed.
            Thread.setDefaultUncaughtExceptionHandler(this::handleUncaughtException);
        }
    }

    private void loadAdId(Application application) {
        BaseUtil.getAdId(
                application,
                CynoVioSdk::h
        );
    }

    /**
     * category is either the caller's LogType or the string CRASH_DEBUG; only that string skips
     * the send-level filter, and a null send level still blocks everything.
     */
    private void log(Object category, LogLevel level, String message) {
        if (level == null || sendLogLevel == null) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (!category.equals("CRASH_DEBUG") && level.ordinal() < sendLogLevel.ordinal()) {
            return;
        }

        com.cynovio.android.logger.LogLevel nhnLogLevel = toNhnLogLevel(level);
        LogEntry logEntry = LogEntry.e()
                .d(String.valueOf(category))
                .b(nhnLogLevel)
                .c(message)
                .a();

        CynoVioLogger.b(logEntry);
    }

    /**
     * Each level method formats the text once and uses it both for sending and for the crash
     * buffer, and the two filters are independent. With the defaults WARN and DEBUG, a debug line
     * is buffered but not sent.
     */
    @Override
    public void d(LogType logType, String tag, String message) {
        String format = formatMessage(tag, message);

        log(logType, LogLevel.DEBUG, format);
        appendToCrashBuffer(LogLevel.DEBUG, format);
    }

    @Override
    public void e(LogType logType, String tag, String message) {
        String format = formatMessage(tag, message);

        log(logType, LogLevel.ERROR, format);
        appendToCrashBuffer(LogLevel.ERROR, format);
    }

    /**
     * Configures the static CynoVioLogger with appKey and isNhnLogEnabled, calls loadAdId only
     * when isLogUserInfo is true, then installs the crash handler.
     */
    public void init(Application application, String appKey, boolean isLogUserInfo, boolean isNhnLogEnabled) {
        CynoVioLoggerConfiguration configuration = CynoVioLoggerConfiguration.d()
                .b(appKey)
                .c(isNhnLogEnabled)
                .a();
        CynoVioLogger.a(configuration);

        if (isLogUserInfo) {
            loadAdId(application);
        }

        installCrashHandler();
    }

    @Override
    public void i(LogType logType, String tag, String message) {
        String format = formatMessage(tag, message);

        log(logType, LogLevel.INFO, format);
        appendToCrashBuffer(LogLevel.INFO, format);
    }

    /**
     * The buffer is read but not cleared, so a later call sends the same lines again; when the
     * buffer is empty and the throwable is null, nothing is sent.
     */
    @Override
    public void sendCrashTrackingLog(Throwable throwable) {
        StringBuilder buffer = new StringBuilder(crashLogBuffer.getText());
        if (throwable != null) {
            buffer.append("\n").append(Log.getStackTraceString(throwable));
        }

        if (!TextUtils.isEmpty(buffer)) {
            log("CRASH_DEBUG", LogLevel.DEBUG, buffer.toString());
        }
    }

    @Override
    public void sendHandledExceptionLog(@NonNull String configurationTag, @NonNull Throwable throwable,
                                        @Nullable Map<String, Object> attributes) {
        // Goes straight to CynoVioLogger, skipping the send-level filter and the crash buffer.
        CynoVioLogger.e(configurationTag, throwable, attributes);
    }

    @Override
    public void setCrashDataAdapter(@Nullable CrashDataAdapter adapter) {
        // null is passed on to clear the adapter; otherwise the adapter's getUserFields method is
        // supplied.
        if (adapter == null) {
            CynoVioLogger.f(null);
            return;
        }
        CynoVioLogger.f(adapter::getUserFields);
    }

    @Override
    public void setCrashTrackingLogSize(int singleLogMaxSize, int totalLogsMaxSize) {
        // Rejects non-positive sizes, or a line limit above the total such as (2000, 1000), and
        // keeps the old values; (500, 5000) is accepted and applies to every instance.
        if (singleLogMaxSize <= 0 || totalLogsMaxSize <= 0 || singleLogMaxSize > totalLogsMaxSize) {
            Log.w("LogNCrash",
                    "setCrashTrackingLogSize(" + singleLogMaxSize + ", " + totalLogsMaxSize + ") FAIL.\n" +
                            "singleLogMaxSize cannot be bigger than totalLogsMaxSize.\n" +
                            "original values(" + crashSingleLogSize + ", " + crashTotalLogSize + ") remain.");
            return;
        }
        crashSingleLogSize = singleLogMaxSize;
        crashTotalLogSize = totalLogsMaxSize;
    }

    @Override
    public void setCrashTrackingMinLogLevel(LogLevel newMinLevel) {
        crashTrackingMinLevel = newMinLevel;
    }

    @Override
    public void setSendLogLevel(LogLevel newSendLogLevel) {
        sendLogLevel = newSendLogLevel;
    }

    @Override
    public void setUserField(@NonNull String key, @Nullable Object value) {
        CynoVioLogger.g(key, value);
    }

    @Override
    public void v(LogType logType, String tag, String message) {
        String format = formatMessage(tag, message);

        log(logType, LogLevel.VERBOSE, format);
        appendToCrashBuffer(LogLevel.VERBOSE, format);
    }

    @Override
    public void w(LogType logType, String tag, String message) {
        String format = formatMessage(tag, message);

        log(logType, LogLevel.WARN, format);
        appendToCrashBuffer(LogLevel.WARN, format);
    }

    /**
     * The varargs overloads drop both the given logType and the attributes, and log as
     * ANALYTICS_LOG.
     */
    @Override
    public void d(LogType logType, String tag, String message, Object... attributes) {
        // NOTE: bypass attributes
        d(LogType.ANALYTICS_LOG, tag, message);
    }

    @Override
    public void e(LogType logType, String tag, String message, Object... attributes) {
        // NOTE: bypass attributes
        e(LogType.ANALYTICS_LOG, tag, message);
    }

    @Override
    public void i(LogType logType, String tag, String message, Object... attributes) {
        // NOTE: bypass attributes
        i(LogType.ANALYTICS_LOG, tag, message);
    }

    @Override
    public void v(LogType logType, String tag, String message, Object... attributes) {
        // NOTE: bypass attributes
        v(LogType.ANALYTICS_LOG, tag, message);
    }

    @Override
    public void w(LogType logType, String tag, String message, Object... attributes) {
        // NOTE: bypass attributes
        w(LogType.ANALYTICS_LOG, tag, message);
    }
}
