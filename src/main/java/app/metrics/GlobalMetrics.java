/*
 * Immutable holder of one storage TimeWindow, created through its Builder; the Protobuf tag on the
 * getter sets the field number used when a MetricsSnapshot containing it is encoded.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

public final class GlobalMetrics {

    private static final GlobalMetrics DEFAULT = new Builder().build();

    private final TimeWindow storage;

    GlobalMetrics(TimeWindow storage) {
        this.storage = storage;
    }

    @Protobuf(tag = 1) public TimeWindow getStorage() { return storage; }

    public static GlobalMetrics.Builder newBuilder() {
        return new Builder();
    }

    /** Builder for GlobalMetrics */
    public static final class Builder {
        /**
         * Null until setStorage is called; build() passes it through unchanged.
         */
        private TimeWindow storage = null;

        Builder() {}

        public Builder setStorage(TimeWindow value) {
            storage = value;
            return this;
        }

        public GlobalMetrics build() {
            return new GlobalMetrics(storage);
        }
    }
}
