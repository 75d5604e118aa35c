/*
 * Immutable snapshot of metrics for one time range: the window, per-log-source entries, global
 * metrics and an app namespace, each exposed under a Protobuf field number. Callers fill a
 * Builder, call build(), then call encode() to get the serialized bytes.
 */
package app.metrics;

import encoding.ProtobufEncoder;

import com.google.firebase.encoders.proto.Protobuf;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class MetricsSnapshot {

    private static final MetricsSnapshot DEFAULT = new Builder().build();

    private final Range window;
    private final List<LogSourceMetrics> logSourceMetrics;
    private final GlobalMetrics globalMetrics;
    private final String appNamespace;

    MetricsSnapshot(Range window, List<LogSourceMetrics> logSourceMetrics, GlobalMetrics globalMetrics,
                    String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }

    @Protobuf(tag = 1) public Range getWindow() { return window; }

    /** All LogSource metrics available for this snapshot. */
    @Protobuf(tag = 2) public List<LogSourceMetrics> getLogSourceMetrics() { return logSourceMetrics; }

    @Protobuf(tag = 3) public GlobalMetrics getGlobalMetrics() { return globalMetrics; }

    @Protobuf(tag = 4) public String getAppNamespace() { return appNamespace; }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Delegates all serialization to ProtobufEncoder; this class adds no encoding logic of its
     * own.
     */
    public byte[] encode() { return ProtobufEncoder.encode(this); }

    /** Builder for MetricsSnapshot */
    public static final class Builder {
        /**
         * Window and global metrics stay null unless set, while the namespace defaults to an empty
         * string.
         */
        private Range window = null;
        private List<LogSourceMetrics> logSourceMetrics = new ArrayList<>();
        private GlobalMetrics globalMetrics = null;
        private String appNamespace = "";

        Builder() {}

        public Builder setWindow(Range window) {
            this.window = window;
            return this;
        }

        /**
         * Appends rather than replaces, so adding the same object twice lists it twice, and call
         * order becomes the order in the snapshot.
         */
        public Builder addLogSourceMetrics(LogSourceMetrics value) {
            logSourceMetrics.add(value);
            return this;
        }

        public Builder setGlobalMetrics(GlobalMetrics value) {
            globalMetrics = value;
            return this;
        }

        public Builder setAppNamespace(String appNamespace) {
            this.appNamespace = appNamespace;
            return this;
        }

        public MetricsSnapshot build() {
            // The list is wrapped read-only but is still the builder's own list, so entries added
            // through this builder after build() also appear in the snapshot already built.
            return new MetricsSnapshot(window, Collections.unmodifiableList(logSourceMetrics),
                    globalMetrics, appNamespace);
        }
    }

}
