package time.adjust;

import org.threeten.bp.temporal.ValueRange;

/**
 * Read-only view of a date's fields, their value ranges, and query results.
 */
public interface DateAccessor {
    long getLong(FieldDescriptor fieldDescriptor);

    ValueRange range(FieldDescriptor fieldDescriptor);

    <R> R query(TemporalQueryFn<R> temporalQueryFn);

    boolean isSupported(FieldDescriptor fieldDescriptor);

    int get(FieldDescriptor fieldDescriptor);
}
