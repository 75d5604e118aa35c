/*
 * Static logging helpers. Each one prefixes the tag and checks Log.isLoggable for its level before
 * formatting, so no String.format work is done for a level that is off.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public final class RuntimeLog {
    public static void debug(String tag, String message, Object arg) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            // String.format throws if the message has more placeholders than the single argument
            // can fill.
            String formatted = String.format(message, arg);
            Log.d(tag, formatted);
        }
    }

    public static void debugArgs(String tag, String message, Object... args) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            String formatted = String.format(message, args);
            Log.d(tag, formatted);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Before API 26, isLoggable rejects tags longer than 23 characters, so the tag is cut there.
     * Example: the prefix "TRuntime." is 9 characters, so a 20-character tag gives 29 and keeps
     * only its first 14 characters.
     */
    private static String tagFor(String tag) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return joinTag("TRuntime.", tag);
        }
        return "TRuntime." + tag;
    }

    private static String joinTag(String prefix, String tag) {
        final String joined = prefix + tag;
        final int maxLength = 23;
        if (joined.length() > maxLength) {
            return joined.substring(0, maxLength);
        }
        return joined;
    }

    public static void info(String tag, String message, Object arg) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.INFO)) {
            String formatted = String.format(message, arg);
            Log.i(tag, formatted);
        }
    }

    public static void warn(String tag, String message, Object arg) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.WARN)) {
            String formatted = String.format(message, arg);
            Log.w(tag, formatted);
        }
    }
}
