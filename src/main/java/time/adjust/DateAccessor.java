/*
 * Gives read access to a date-time's fields (values, valid ranges and support checks) plus a query
 * hook that takes a TemporalQueryFn.
 */
package time.adjust;

import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.ValueRange;

public interface DateAccessor {
    long getLong(TemporalField field);

    ValueRange range(TemporalField field);

    <R> R query(TemporalQueryFn<R> temporalQueryFn);

    boolean isSupported(TemporalField field);

    int get(TemporalField field);
}
