/*
 * Immutable pair of long start and end values, built through the Builder and encoded under
 * Protobuf field numbers 1 and 2; it serves as the window of a MetricsSnapshot.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

public final class Range {

    private static final Range DEFAULT = new Builder().build();

    private final long start;
    private final long end;

    Range(long start, long end) {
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

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builder for Range */
    public static final class Builder {
        /**
         * Both bounds default to 0, and neither the setters nor build() check that start does not
         * exceed end.
         */
        private long start = 0L;
        private long end = 0L;

        Builder() {}

        public Range build() {
            return new Range(start, end);
        }

        public Builder setEnd(long value) {
            end = value;
            return this;
        }

        public Builder setStart(long value) {
            start = value;
            return this;
        }
    }
}
