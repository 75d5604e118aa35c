/*
 * Builds adjusters that move a MutableTemporal to a given day of the week, either relative to its
 * current day or as a numbered occurrence within its month. Each factory fixes a direction or an
 * occurrence together with the DayOfWeek value, from 1 to 7. The adjuster it returns does its
 * arithmetic on DAY_OF_WEEK and DAY_OF_MONTH.
 */
package time.adjust;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;

import org.threeten.bp.jdk8.Jdk8Methods;

public final class DayOfWeekAdjusters {

    private static final class RelativeDayOfWeekAdjuster implements TemporalAdjuster {
        private final int dayValue;
        private final int direction;

        private RelativeDayOfWeekAdjuster(int direction, DayOfWeek dayOfWeek) {
            Jdk8Methods.requireNonNull(dayOfWeek, "dayOfWeek");
            this.direction = direction;
            this.dayValue = dayOfWeek.getValue();
        }

        @Override
        public MutableTemporal adjustInto(MutableTemporal mutableTemporal) {
            int currentDay = mutableTemporal.get(ChronoField.DAY_OF_WEEK);
            int direction = this.direction;
            // Directions below 2 keep a matching day; even directions move forward, odd ones backward.
            if (direction < 2 && currentDay == this.dayValue) {
                return mutableTemporal;
            }
            if ((direction & 1) == 0) {
                // Moving forward from Wednesday (3) to Monday (1): the difference is 2, so it adds
                // 5 days. From Monday to Friday (5): the difference is -4, so it adds 4.
                int daysDiff = currentDay - this.dayValue;
                return mutableTemporal.plus(daysDiff >= 0 ? 7 - daysDiff : -daysDiff, ChronoUnit.DAYS);
            }
            // Moving back from Wednesday (3) to Monday (1): the difference is -2, so it subtracts
            // 2. From Monday (1) to Friday (5): the difference is 4, so it subtracts 3.
            int daysDiff = this.dayValue - currentDay;
            return mutableTemporal.minus(daysDiff >= 0 ? 7 - daysDiff : -daysDiff, ChronoUnit.DAYS);
        }
    }

    private static final class DayOfWeekInMonthAdjuster implements TemporalAdjuster {
        private final int dayValue;
        private final int occurrence;

        private DayOfWeekInMonthAdjuster(int occurrence, DayOfWeek dayOfWeek) {
            this.occurrence = occurrence;
            // This constructor does no null check of its own; firstInMonth checks before creating
            // it.
            this.dayValue = dayOfWeek.getValue();
        }

        @Override
        public MutableTemporal adjustInto(MutableTemporal mutableTemporal) {
            long j;
            int i = this.occurrence;
            if (i >= 0) {
                MutableTemporal firstDay = mutableTemporal.withField(ChronoField.DAY_OF_MONTH, 1);
                // For a Monday (1) when the 1st is a Thursday (4): (1 - 4 + 7) % 7 = 4, so
                // occurrence 1 lands on the 5th. Occurrence 2 adds another 7 days.
                int daysToAdd = (((this.dayValue - firstDay.get(ChronoField.DAY_OF_WEEK)) + 7) % 7) + ((i - 1) * 7);
                return firstDay.plus(daysToAdd, ChronoUnit.DAYS);
            }
            // A negative occurrence counts back from the last day of the month.
            MutableTemporal lastDay = mutableTemporal.withField(ChronoField.DAY_OF_MONTH, mutableTemporal.range(ChronoField.DAY_OF_MONTH).getMaximum());
            int daysDiff = (this.dayValue - lastDay.get(ChronoField.DAY_OF_WEEK));
            if (daysDiff == 0) {
                j = 0;
            } else if (daysDiff > 0) {
                // j is the step back from the last day to the nearest matching weekday on or
                // before it. For a Friday (5) when the last day is a Wednesday (3): the difference
                // is 2, so j = -5.
                j = daysDiff - 7;
            } else {
                j = daysDiff;
            }
            // Occurrence -1 subtracts nothing more, and each further negative step goes back 7
            // days; -2 gives the second-to-last match.
            return lastDay.plus((int) (j - (-this.occurrence - 1L) * 7L), ChronoUnit.DAYS);
        }
    }

    public static TemporalAdjuster firstInMonth(DayOfWeek dayOfWeek) {
        Jdk8Methods.requireNonNull(dayOfWeek, "dayOfWeek");
        // Occurrence 1 means the first matching weekday of the month.
        return new DayOfWeekInMonthAdjuster(1, dayOfWeek);
    }

    public static TemporalAdjuster nextOrSame(DayOfWeek dayOfWeek) {
        return new RelativeDayOfWeekAdjuster(0, dayOfWeek);
    }

    public static TemporalAdjuster previousOrSame(DayOfWeek dayOfWeek) {
        return new RelativeDayOfWeekAdjuster(1, dayOfWeek);
    }
}
