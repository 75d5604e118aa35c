/*
 * Generic query that computes a result of type R from a DateAccessor.
 */
package time.adjust;

public interface TemporalQueryFn<R> {
   R query(DateAccessor dateValue);
}
