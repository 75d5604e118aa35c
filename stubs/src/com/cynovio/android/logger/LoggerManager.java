// Stand-in for the maker's SDK class com.cynovio.android.logger.LoggerManager (missing from the project),
// written from its caller GovernmentLogger: LoggerManager.a().d(context, configuration).
package com.cynovio.android.logger;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one logger instance per app key and log source, so repeated init calls share it.
 */
public final class LoggerManager {
    private static final LoggerManager instance = new LoggerManager();

    private final Map<String, Logger> loggers = new HashMap<>();

    private LoggerManager() {
    }

    public static LoggerManager a() {
        return instance;
    }

    @NonNull
    public synchronized Logger d(@NonNull Context context, @NonNull LoggerConfiguration configuration) {
        String id = configuration.getAppKey() + "/" + configuration.getLogSource();
        Logger logger = loggers.get(id);
        if (logger == null) {
            logger = new Logger(context.getApplicationContext(), configuration.getAppKey(),
                    configuration.getLogSource(), true);
            loggers.put(id, logger);
        }
        return logger;
    }
}
