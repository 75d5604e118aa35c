/*
 * Describes a date-time field: its ranges, date or time basis, support check, and read and write
 * operations.
 */
package time.adjust;

import org.threeten.bp.temporal.ValueRange;

public interface FieldDescriptor {
    <R extends MutableTemporal> R adjustInto(R r, long j);

    long getFrom(DateAccessor dateAccessor);

    boolean isDateBased();

    boolean isSupportedBy(DateAccessor dateAccessor);

    boolean isTimeBased();

    ValueRange range();

    ValueRange rangeRefinedBy(DateAccessor dateAccessor);
}
