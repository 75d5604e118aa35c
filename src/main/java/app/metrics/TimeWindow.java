/*
 * Immutable start and end pair of longs with the same shape and Protobuf numbering as Range, used
 * as the storage field of GlobalMetrics and created through its Builder.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

public final class TimeWindow {

    private static final TimeWindow DEFAULT = new Builder().build();

    private final long start;
    private final long end;

    TimeWindow(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Protobuf(tag = 1)
    public long getStart() {
        return start;
    }

    @Protobuf(tag = 2)
    public long getEnd() {
        return end;
    }

    public static TimeWindow.Builder newBuilder() {
        return new Builder();
    }

    /** Builder for TimeWindow */
    public static final class Builder {
        /**
         * Unset bounds stay 0; values reach the constructor as given, with no ordering check
         * between start and end.
         */
        private long start = 0L;
        private long end = 0L;

        Builder() {}

        public TimeWindow build() {
            return new TimeWindow(start, end);
        }

        public Builder setStart(long value) {
            start = value;
            return this;
        }

        public Builder setEnd(long value) {
            end = value;
            return this;
        }
    }
}
