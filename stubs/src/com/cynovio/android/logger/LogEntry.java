// Stand-in for the maker's SDK class com.cynovio.android.logger.LogEntry (missing from the project),
// written from its callers CynoVioBaseLogger and GovernmentLogger: LogEntry.e().d(category).b(level).c(message).a().
package com.cynovio.android.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One log line for the collector: category (sent as "logType"), level, message (sent as "body") and
 * optional extra fields.
 */
public final class LogEntry {
    private final String category;
    private final LogLevel level;
    private final String message;
    private final Map<String, Object> fields;

    private LogEntry(Builder builder) {
        category = builder.category;
        level = builder.level;
        message = builder.message;
        fields = Collections.unmodifiableMap(new HashMap<>(builder.fields));
    }

    public static Builder e() {
        return new Builder();
    }

    public String getCategory() {
        return category;
    }

    public LogLevel getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public static final class Builder {
        private String category = "NORMAL";
        private LogLevel level = LogLevel.d;
        private String message = "";
        private final Map<String, Object> fields = new HashMap<>();

        private Builder() {
        }

        /**
         * Category, e.g. "ANALYTICS_LOG", "TRACKING_LOG" or "CRASH_DEBUG".
         */
        public Builder d(@Nullable String category) {
            if (category != null) {
                this.category = category;
            }
            return this;
        }

        public Builder b(@Nullable LogLevel level) {
            if (level != null) {
                this.level = level;
            }
            return this;
        }

        public Builder c(@Nullable String message) {
            this.message = message == null ? "" : message;
            return this;
        }

        /**
         * Extra fields sent with this entry only; null values are skipped.
         */
        Builder fields(@Nullable Map<String, Object> extra) {
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        fields.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return this;
        }

        @NonNull
        public LogEntry a() {
            return new LogEntry(this);
        }
    }
}
