/*
 * Describes a readable date-time that returns adjusted date-times through unit arithmetic, field
 * setting or an adjuster.
 */
package time.adjust;

import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalUnit;

public interface MutableTemporal extends DateAccessor {
    MutableTemporal plus(long i, TemporalUnit unit);

    MutableTemporal minus(long j, TemporalUnit unit);

    MutableTemporal withField(TemporalField field, long j);

    MutableTemporal adjustWith(TemporalAdjuster temporalAdjuster);
}
