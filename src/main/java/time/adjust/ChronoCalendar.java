/*
 * Declares a calendar abstraction that reports whether it is ISO-based and offers ensureDate.
 */
package time.adjust;

public interface ChronoCalendar {
    <R extends MutableTemporal> R ensureDate(R r, long j);

    boolean isIsoBased();
}
