/*
 * Three shared constants are built through the private factory and the FixedStartOfDay subclass.
 * The offsets are in seconds, and instances compare by offset alone.
 */
package app.time;

/**
 * Denotes the beginning of a day as a fixed offset.
 */
public abstract class StartOfDay {

    public static final StartOfDay MIDNIGHT = StartOfDay.of(0);
    public static final StartOfDay SIX_HOURS_BEFORE = StartOfDay.of(-21600); // -6 * 3600
    public static final StartOfDay SIX_HOURS_AFTER = StartOfDay.of(21600); // 6 * 3600

    protected StartOfDay() {
    }

    /**
     * Private factory, so outside code gets fixed instances only through the constants.
     */
    private static StartOfDay of(int offsetSeconds) {
        return new FixedStartOfDay(offsetSeconds);
    }

    private static class FixedStartOfDay extends StartOfDay {

        private final int offset;

        private FixedStartOfDay(int offset) {
            this.offset = offset;
        }

        /**
         * equals and hashCode both use only the offset, so two FixedStartOfDay with offset 21600
         * are equal and both hash to 21600.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof FixedStartOfDay) {
                return offset == ((FixedStartOfDay) obj).offset;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return offset;
        }

        @Override
        public String toString() {
            return "FixedStartOfDay[" + offset + "]";
        }

    }

}
