/*
 * Applies the same formatting, level filtering, crash buffer and crash handler as
 * CynoVioBaseLogger, but sends through a Logger instance obtained in init instead of static calls.
 * Until init sets that instance, sending and setUserField do nothing, though lines are still
 * buffered. Handled-exception logs and crash-data adapters are ignored. Its levels and sizes are
 * static fields of this class, separate from CynoVioBaseLogger's.
 */
package com.pridalio.android.toastappbase.log;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.logger.LogEntry;
import com.cynovio.android.logger.LoggerConfiguration;
import com.cynovio.android.logger.LoggerManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

class GovernmentLogger implements Logger {
    /**
     * When created by BaseLog.init after CynoVioBaseLogger, this captures the handler that
     * CynoVioBaseLogger installed, so a crash flows through both loggers' handlers in turn.
     */
    private static Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private static LogLevel sendLogLevel = LogLevel.WARN;
    private static LogLevel crashTrackingMinLevel = LogLevel.DEBUG;
    private static int crashTotalLogSize = 10000;
    private static int crashSingleLogSize = 1000;

    /**
     * Per-instance buffer; a crash flushes only the buffer of the instance that installed the
     * handler.
     */
    private final LogBuffer crashLogBuffer = new LogBuffer();
    @Nullable
    private com.cynovio.android.logger.Logger nhnLogger;

    private String formatMessage(String tag, String message) {
        StringBuilder builder = new StringBuilder(timestamp());
        builder.append(tag).append(" ").append(message);

        return builder.toString();
    }

    private String timestamp() {
        Date now = new Date();
        String timeFormat = "MM-dd HH:mm:ss.SSS ";
        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat, Locale.KOREA);

        return formatter.format(now);
    }

    /**
     * VERBOSE and DEBUG share one target level, and unlisted values use the default branch.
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
     * Sends this buffer with the trace, then delegates to the captured handler.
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

        // A line is buffered only when its ordinal is at least that of crashTrackingMinLevel.
        if (level.ordinal() < crashTrackingMinLevel.ordinal()) {
            return;
        }

        crashLogBuffer.append(message, crashSingleLogSize, crashTotalLogSize);
    }

    private void installCrashHandler() {
        if (defaultExceptionHandler == null) {
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this::handleUncaughtException);
        }
    }

    private void log(Object category, LogLevel level, String message) {
        // Checked first, so calls made before init are dropped silently.
        if (nhnLogger == null) {
            return;
        }

        if (level == null || sendLogLevel == null) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        // The CRASH_DEBUG string bypasses the send level, so crash logs go out even when that
        // level is set above DEBUG.
        if (!category.equals("CRASH_DEBUG") && level.ordinal() < sendLogLevel.ordinal()) {
            return;
        }

        com.cynovio.android.logger.LogLevel nhnLogLevel = toNhnLogLevel(level);
        LogEntry logEntry = LogEntry.e()
                .d(String.valueOf(category))
                .b(nhnLogLevel)
                .c(message)
                .a();

        nhnLogger.b(logEntry);
    }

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
     * The configuration pairs the key with the fixed string GOVERNMENT, the Logger is obtained
     * from LoggerManager with the application context, and then the crash handler is installed.
     */
    public void init(Application application, String nhnAppKey) {
        LoggerConfiguration configuration = new LoggerConfiguration.Builder()
                .b(nhnAppKey)
                .c("GOVERNMENT")
                .a();

        nhnLogger = LoggerManager.a().d(application.getApplicationContext(), configuration);

        installCrashHandler();
    }

    @Override
    public void i(LogType logType, String tag, String message) {
        String format = formatMessage(tag, message);

        log(logType, LogLevel.INFO, format);
        appendToCrashBuffer(LogLevel.INFO, format);
    }

    /**
     * The buffer text, plus a newline and the stack trace, is sent at DEBUG under CRASH_DEBUG. The
     * buffer is kept afterwards, and nothing is sent when both parts are empty.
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

    /**
     * BaseLog never calls this one, since this logger sits only in customLoggers and BaseLog sends
     * handled exceptions to loggers.
     */
    @Override
    public void sendHandledExceptionLog(@NonNull String configurationTag, @NonNull Throwable throwable,
                                        @Nullable Map<String, Object> attributes) {
        // no-op
    }

    @Override
    public void setCrashDataAdapter(@Nullable CrashDataAdapter adapter) {
        // no-op
    }

    @Override
    public void setCrashTrackingLogSize(int singleLogMaxSize, int totalLogsMaxSize) {
        // Sizes must be positive and the line limit no larger than the total; otherwise a warning
        // is logged and the previous values stay.
        if (singleLogMaxSize <= 0 || totalLogsMaxSize <= 0 || singleLogMaxSize > totalLogsMaxSize) {
            Log.w("GovLogNCrash",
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
        // A null level stops all buffering in appendToCrashBuffer.
        crashTrackingMinLevel = newMinLevel;
    }

    @Override
    public void setSendLogLevel(LogLevel newSendLogLevel) {
        // A null level stops all sending, crash logs included, because log checks it before the
        // category.
        sendLogLevel = newSendLogLevel;
    }

    @Override
    public void setUserField(@NonNull String key, @Nullable Object value) {
        if (nhnLogger != null) {
            nhnLogger.setUserField(key, value);
        }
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
     * The attributes and the passed logType are dropped, and the message is logged as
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
