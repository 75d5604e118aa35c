/*
 * Static logging front end that prefixes each message with the calling thread, class, method and
 * line, optionally echoes it to logcat, and fans it out to registered Logger objects. An init
 * overload on the single enum instance must run first: it fills loggers with a CynoVioBaseLogger,
 * adds a GovernmentLogger to customLoggers when a government key is given, and pushes the stored
 * platform name and send level to them. Until then both lists are empty, so only logcat output,
 * which is off by default, can happen. The govActivated flag picks which list receives messages
 * and trace logs, while most setters walk both lists.
 */
package com.pridalio.android.toastappbase.log;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum BaseLog {
    instance;

    /**
     * Destinations for messages and trace logs while govActivated is false; init and
     * addCustomLogger append here, and nothing removes entries.
     */
    private static final List<Logger> loggers = new ArrayList<>();
    /**
     * Destinations used instead of loggers while govActivated is true; holds the GovernmentLogger
     * from init plus every logger passed to addCustomLogger.
     */
    private static final List<Logger> customLoggers = new ArrayList<>();
    /**
     * Tag used by the overloads that take no tag; replaced by the application's label once init
     * reaches loadAppLabel.
     */
    private static String appLabel = "BaseLog";
    private static String platformName = "Android";
    private static Logger.LogType logType = Logger.LogType.ANALYTICS_LOG;
    private static boolean logcatEnabled = false;
    private static boolean govActivated = false;
    /**
     * Remembered so that init can apply the current send level to loggers it creates after
     * setSendLogLevel was called.
     */
    private static LogLevel sendLogLevel = LogLevel.WARN;

    /**
     * A logger added here sits in both lists, so it receives routed messages in either
     * govActivated state, and methods that walk both lists, such as setUserField or
     * setTraceLogLevel, call it twice.
     */
    public static void addCustomLogger(@NonNull Logger logger) {
        loggers.add(logger);
        customLoggers.add(logger);
    }

    public static void d(String message) {
        d(logType, appLabel, message);
    }

    public static void e(String message) {
        e(logType, appLabel, message);
    }

    private static String getCallerInfo() {
        StackTraceElement[] stackElements;
        StackTraceElement stackTrace = null;
        String className;
        StringBuilder builder = new StringBuilder();

        stackElements = (new Exception()).getStackTrace();
        for (StackTraceElement st : stackElements) {
            className = st.getClassName();
            if (className == null || className.contains(BaseLog.class.getSimpleName()) == false) {
                stackTrace = st;
                break;
            }
        }

        if (stackTrace != null) {
            long threadID = Thread.currentThread().getId();
            builder.append(" ").append(threadID).append(" ");

            // 클래스명
            className = stackTrace.getClassName();
            String[] classNames = className.split("\\.");
            String simpleClassName = classNames[classNames.length - 1];

            // Nested and anonymous classes keep only the outermost name, so Foo$1 prints as Foo.
            if( simpleClassName.contains("$")) {
                classNames = simpleClassName.split("\\$");
                builder.append(classNames[0]);

            } else {
                builder.append(simpleClassName);
            }

            builder.append(" : ");

            // 메소드명
            builder.append(stackTrace.getMethodName());
            builder.append("() : ");

            // 라인번호
            builder.append(stackTrace.getLineNumber()).append(" :: ");

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Replaces appLabel with the label the package manager reports for this app; if the lookup
     * fails, the previous label stays and the stack trace is printed.
     */
    private void loadAppLabel(Application application) {
        try {
            final PackageManager pm = application.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(application.getPackageName(), 8192);
            appLabel = (String) pm.getApplicationLabel(info);

        } catch (PackageManager.NameNotFoundException ne) {
            ne.printStackTrace();
        }
    }

    public static void i(String message) {
        i(logType, appLabel, message);
    }

    public static void sendHandledExceptionLog(@NonNull String message, @NonNull Throwable throwable) {
        sendHandledExceptionLog(message, throwable, null);
    }

    /**
     * Each logger in the active list sends its buffered crash-tracking lines, with the throwable's
     * stack trace appended when it is not null.
     */
    public static void sendTraceLog(@Nullable Throwable throwable) {
        if (govActivated) {
            for (Logger logger : customLoggers) {
                logger.sendCrashTrackingLog(throwable);
            }

        } else {
            for (Logger logger : loggers) {
                logger.sendCrashTrackingLog(throwable);
            }
        }
    }

    /**
     * Only loggers receive the adapter; customLoggers entries are reached only if they were added
     * through addCustomLogger, which also puts them in loggers.
     */
    public static void setCrashDataAdapter(@Nullable CrashDataAdapter adapter) {
        for (Logger logger : loggers) {
            logger.setCrashDataAdapter(adapter);
        }
    }

    /**
     * Unlike setTraceLogLevel and setTraceLogSize, this and the deprecated size setter below reach
     * only the loggers list.
     */
    @Deprecated
    public static void setCrashTrackingLogLevel(LogLevel newLevel) {
        // setTraceLogLevel()을 대신 사용하시기 바랍니다.
        for (Logger logger : loggers) {
            logger.setCrashTrackingMinLogLevel(newLevel);
        }
    }

    @Deprecated
    public static void setCrashTrackingLogSize(int singleLogMaxSize, int totalLogsMaxSize) {
        // setTraceLogSize()을 대신 사용하시기 바랍니다.
        for (Logger logger : loggers) {
            logger.setCrashTrackingLogSize(singleLogMaxSize, totalLogsMaxSize);
        }
    }

    /**
     * Read on every call of the level methods and sendTraceLog, so switching it redirects later
     * output at once.
     */
    public static void setGovActivated(boolean flag) {
        govActivated = flag;
    }

    /**
     * Stores the level first so that later init calls reuse it, then pushes it to both lists. The
     * loggers shown keep it in a static field, so one call sets it for every instance of that
     * class.
     */
    public static void setSendLogLevel(@NonNull LogLevel newLevel) {
        sendLogLevel = newLevel;
        for (Logger logger : loggers) {
            if(logger != null ) {
                logger.setSendLogLevel(sendLogLevel);
            }
        }
        for (Logger logger : customLoggers) {
            logger.setSendLogLevel(sendLogLevel);
        }
    }

    public static void setTraceLogLevel(LogLevel newLevel) {
        for (Logger logger : loggers) {
            logger.setCrashTrackingMinLogLevel(newLevel);
        }
        for (Logger logger : customLoggers) {
            logger.setCrashTrackingMinLogLevel(newLevel);
        }
    }

    public static void setTraceLogSize(int singleLogMaxSize, int totalLogsMaxSize) {
        for (Logger logger : loggers) {
            logger.setCrashTrackingLogSize(singleLogMaxSize, totalLogsMaxSize);
        }
        for (Logger logger : customLoggers) {
            logger.setCrashTrackingLogSize(singleLogMaxSize, totalLogsMaxSize);
        }
    }

    /**
     * Forwards the pair to every logger in both lists; init uses it to publish the OS field.
     */
    public static void setUserField(@NonNull String key, @Nullable Object value) {
        for (Logger logger : loggers) {
            logger.setUserField(key, value);
        }
        for (Logger logger : customLoggers) {
            logger.setUserField(key, value);
        }
    }

    public static void v(String message) {
        v(logType, appLabel, message);
    }

    public static void w(String message) {
        w(logType, appLabel, message);
    }

    /**
     * The init overloads chain toward the seven-argument form: this one adds the stored platform
     * name, the four-argument one adds isLogUserInfo true, and the five-argument one passes a null
     * government key and true as the last flag. So projectVersion becomes the key given to
     * CynoVioBaseLogger.init, and no GovernmentLogger is created.
     */
    public void init(Application application, String projectVersion, boolean logging) {
        init(application, projectVersion, platformName, logging);
    }

    public static void d(String tag, String message) {
        d(logType, tag, message);
    }

    public static void e(String tag, String message) {
        e(logType, tag, message);
    }

    public static void i(String tag, String message) {
        i(logType, tag, message);
    }

    /**
     * Handled exceptions go only to loggers, whatever govActivated is, and skip both the caller
     * prefix and logcat.
     */
    public static void sendHandledExceptionLog(@NonNull String message, @NonNull Throwable throwable,
                                               @Nullable Map<String, Object> attributes) {
        for (Logger logger : loggers) {
            logger.sendHandledExceptionLog(message, throwable, attributes);
        }
    }

    public static void v(String tag, String message) {
        v(logType, tag, message);
    }

    public static void w(String tag, String message) {
        w(logType, tag, message);
    }

    public void init(Application application, String projectVersion, boolean logging, boolean isLogUserInfo) {
        init(application, projectVersion, platformName, logging, isLogUserInfo);
    }

    public static void d(Throwable t) {
        d(logType, appLabel, Log.getStackTraceString(t));
    }

    public static void e(Throwable t) {
        e(logType, appLabel, Log.getStackTraceString(t));
    }

    public static void i(Throwable t) {
        i(logType, appLabel, Log.getStackTraceString(t));
    }

    public static void v(Throwable t) {
        v(logType, appLabel, Log.getStackTraceString(t));
    }

    public static void w(Throwable t) {
        w(logType, appLabel, Log.getStackTraceString(t));
    }

    public void init(Application application, String projectVersion, String platformName, boolean logging) {
        init(application, projectVersion, platformName, logging, true);
    }

    /**
     * The message and the stack trace are joined by a newline into a single entry.
     */
    public static void d(String message, Throwable t) {
        d(logType, appLabel, message + "\n" + Log.getStackTraceString(t));
    }

    public static void e(String message, Throwable t) {
        e(logType, appLabel, message + "\n" + Log.getStackTraceString(t));
    }

    public static void i(String message, Throwable t) {
        i(logType, appLabel, message + "\n" + Log.getStackTraceString(t));
    }

    public static void v(String message, Throwable t) {
        v(logType, appLabel, message + "\n" + Log.getStackTraceString(t));
    }

    public static void w(String message, Throwable t) {
        w(logType, appLabel, message + "\n" + Log.getStackTraceString(t));
    }

    public void init(Application application, String projectVersion, String platformName, boolean logging,
                     boolean isLogUserInfo) {
        init(application, projectVersion, null, platformName, logging, isLogUserInfo, true);
    }

    public static void d(Logger.LogType logType, String message) {
        d(logType, appLabel, message);
    }

    public static void e(Logger.LogType logType, String message) {
        e(logType, appLabel, message);
    }

    public static void i(Logger.LogType logType, String message) {
        i(logType, appLabel, message);
    }

    public static void v(Logger.LogType logType, String message) {
        v(logType, appLabel, message);
    }

    public static void w(Logger.LogType logType, String message) {
        w(logType, appLabel, message);
    }

    /**
     * Each call builds a new CynoVioBaseLogger and appends it, so calling init twice leaves two in
     * loggers. A GovernmentLogger is built only for a non-empty governmentAppKey and goes only
     * into customLoggers, so it hears messages only while govActivated is true.
     */
    public void init(Application application,
                     String nhnAppKey,
                     String governmentAppKey,
                     String platformName,
                     boolean isLogcatEnabled,
                     boolean isLogUserInfo,
                     boolean isNhnLogEnabled) {

        logcatEnabled = isLogcatEnabled;

        CynoVioBaseLogger cynoVioBaseLogger = new CynoVioBaseLogger();
        cynoVioBaseLogger.init(application, nhnAppKey, isLogUserInfo, isNhnLogEnabled);
        loggers.add(cynoVioBaseLogger);

        if (!TextUtils.isEmpty(governmentAppKey)) {
            GovernmentLogger governmentLogger = new GovernmentLogger();
            governmentLogger.init(application, governmentAppKey);
            customLoggers.add(governmentLogger);
        }

        // These run after the loggers are registered so that the new loggers receive the platform
        // field and the stored send level.
        setUserField("OS", platformName);
        setSendLogLevel(sendLogLevel);
        loadAppLabel(application);
    }

    /**
     * An empty or null message writes a notice to logcat at debug level, even with logcat
     * disabled, and nothing is sent. Otherwise the caller prefix is prepended before the logcat
     * echo and the fan-out, so every destination gets the same text; each Logger then adds its own
     * timestamp and tag.
     */
    public static void d(Logger.LogType logType, String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            Log.d(tag, "log message is empty.");
            return;
        }

        String info = getCallerInfo();
        message = info + message;
        if (logcatEnabled) {
            Log.d(tag, message);
        }

        // Only one list is used per message; the other list gets nothing.
        if(govActivated) {
            for (Logger logger : customLoggers) {
                logger.d(logType, tag, message);
            }

        } else {
            for (Logger logger : loggers) {
                if(logger != null ) {
                    logger.d(logType, tag, message);
                }
            }
        }
    }

    /**
     * Same flow as d, but the logcat echo is at error level and Logger.e is called.
     */
    public static void e(Logger.LogType logType, String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            Log.d(tag, "log message is empty.");
            return;
        }

        String info = getCallerInfo();
        message = info + message;
        if (logcatEnabled) {
            Log.e(tag, message);
        }

        if(govActivated) {
            for (Logger logger : customLoggers) {
                logger.e(logType, tag, message);
            }

        } else {
            for (Logger logger : loggers) {
                if(logger != null ) {
                    logger.e(logType, tag, message);
                }
            }
        }
    }

    public static void i(Logger.LogType logType, String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            Log.d(tag, "log message is empty.");
            return;
        }

        String info = getCallerInfo();
        message = info + message;
        if (logcatEnabled) {
            Log.i(tag, message);
        }

        if(govActivated) {
            for (Logger logger : customLoggers) {
                logger.i(logType, tag, message);
            }

        } else {
            for (Logger logger : loggers) {
                if(logger != null ) {
                    logger.i(logType, tag, message);
                }
            }
        }
    }

    /**
     * Same flow as d at verbose level; the empty-message notice is still written with Log.d.
     */
    public static void v(Logger.LogType logType, String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            Log.d(tag, "log message is empty.");
            return;
        }

        String info = getCallerInfo();
        message = info + message;
        if (logcatEnabled) {
            Log.v(tag, message);
        }

        if(govActivated) {
            for (Logger logger : customLoggers) {
                logger.v(logType, tag, message);
            }

        } else {
            for (Logger logger : loggers) {
                if(logger != null ) {
                    logger.v(logType, tag, message);
                }
            }
        }
    }

    /**
     * Same flow as d at warn level.
     */
    public static void w(Logger.LogType logType, String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            Log.d(tag, "log message is empty.");
            return;
        }

        String info = getCallerInfo();
        message = info + message;
        if (logcatEnabled) {
            Log.w(tag, message);
        }

        if(govActivated) {
            for (Logger logger : customLoggers) {
                logger.w(logType, tag, message);
            }

        } else {
            for (Logger logger : loggers) {
                if(logger != null ) {
                    logger.w(logType, tag, message);
                }
            }
        }
    }
}
