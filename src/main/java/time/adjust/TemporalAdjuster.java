/*
 * Single-method strategy returning an adjusted MutableTemporal, implemented by DayOfWeekAdjusters.
 */
package time.adjust;

public interface TemporalAdjuster {
    MutableTemporal adjustInto(MutableTemporal mutableTemporal);
}
