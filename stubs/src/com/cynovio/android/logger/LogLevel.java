// Stand-in for the maker's SDK enum com.cynovio.android.logger.LogLevel (missing from the project),
// written from its callers CynoVioBaseLogger and GovernmentLogger, which use the minified constant names.
package com.cynovio.android.logger;

/**
 * Levels of the log collector. The constant names are the maker's minified ones that the callers
 * use; {@link #getLevelName()} is what goes into the "logLevel" field of a sent entry.
 */
public enum LogLevel {
    d("DEBUG"),
    e("INFO"),
    f("WARN"),
    g("ERROR"),
    h("FATAL");

    private final String levelName;

    LogLevel(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelName() {
        return levelName;
    }
}
