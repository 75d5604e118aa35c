// Stand-in for the maker's SDK class com.cynovio.android.logger.CynoVioLogger (missing from the project),
// written from its caller CynoVioBaseLogger, which uses the minified static names a, b, e, f and g.
package com.cynovio.android.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.function.Supplier;

/**
 * The process-wide logger. Calls made before {@link #a} are dropped.
 */
public final class CynoVioLogger {
    @Nullable
    private static volatile Logger logger;

    private CynoVioLogger() {
    }

    /**
     * Initializes (or replaces) the process-wide logger.
     */
    public static void a(@NonNull CynoVioLoggerConfiguration configuration) {
        logger = new Logger(null, configuration.getAppKey(), null, configuration.isEnabled());
    }

    /**
     * Sends one entry.
     */
    public static void b(@NonNull LogEntry entry) {
        Logger current = logger;
        if (current != null) {
            current.b(entry);
        }
    }

    /**
     * Sends a handled exception with its stack trace and the given attributes as extra fields.
     */
    public static void e(@NonNull String message, @NonNull Throwable throwable,
                         @Nullable Map<String, Object> attributes) {
        Logger current = logger;
        if (current != null) {
            current.sendHandledException(message, throwable, attributes);
        }
    }

    /**
     * Sets (or, with null, removes) the source of extra fields for crash reports.
     */
    public static void f(@Nullable Supplier<Map<String, Object>> crashDataAdapter) {
        Logger current = logger;
        if (current != null) {
            current.setCrashDataAdapter(crashDataAdapter);
        }
    }

    /**
     * Sets a field sent with every later entry; a null value removes it.
     */
    public static void g(@NonNull String key, @Nullable Object value) {
        Logger current = logger;
        if (current != null) {
            current.setUserField(key, value);
        }
    }
}
