/*
 * Immutable record of drop statistics for one log source: a source name plus a list of
 * LogEventDropped entries, assembled by the Builder and encoded under the Protobuf field numbers
 * on its getters. build() wraps the list read-only, so holders of the built object cannot add or
 * remove entries through getLogEventsDropped.
 */
package app.metrics;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class LogSourceMetrics {

    private static final LogSourceMetrics DEFAULT = new Builder().build();

    private final String logSource;
    private final List<LogEventDropped> logEventsDropped;

    LogSourceMetrics(String logSource, List<LogEventDropped> logEventsDropped) {
        this.logSource = logSource;
        this.logEventsDropped = logEventsDropped;
    }

    /**
     * The LogSource these metrics are for.
     */
    @Protobuf(tag = 1)
    public String getLogSource() {
        return logSource;
    }

    /**
     * Details about the logsource events which were dropped.
     */
    @Protobuf(tag = 2)
    public List<LogEventDropped> getLogEventsDropped() {
        return logEventsDropped;
    }

    public static LogSourceMetrics.Builder newBuilder() {
        return new Builder();
    }

    /** Builder for LogSourceMetrics */
    public static final class Builder {
        /**
         * Starts as an empty string rather than null, so an unset source still yields a non-null
         * name.
         */
        private String logSource = "";
        private List<LogEventDropped> logEventsDropped = new ArrayList<>();

        Builder() {}

        /**
         * The LogSource these metrics are for.
         */
        public Builder setLogSource(String value) {
            logSource = value;
            return this;
        }

        /**
         * Details about the logsource events which were dropped.
         */
        public Builder setLogEventsDropped(List<LogEventDropped> value) {
            // Keeps the caller's list itself; build() wraps it in a read-only view rather than a
            // copy, so later changes the caller makes to that list still show through, and a null
            // list makes build() throw.
            logEventsDropped = value;
            return this;
        }

        public LogSourceMetrics build() {
            return new LogSourceMetrics(logSource, Collections.unmodifiableList(logEventsDropped));
        }
    }
}
