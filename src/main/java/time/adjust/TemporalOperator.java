/*
 * Single-method operation that maps one MutableTemporal to another, shaped like TemporalAdjuster.
 */
package time.adjust;

public interface TemporalOperator {
    MutableTemporal adjust(MutableTemporal mutableTemporal);
}
