package time.adjust;

/**
 * Date value whose change methods return a MutableTemporal, so calls can be chained.
 */
public interface MutableTemporal extends DateAccessor {
    MutableTemporal plus(long i, ChronoCalendar chronoCalendar);

    MutableTemporal minus(long j, ChronoCalendar chronoCalendar);

    MutableTemporal withField(FieldDescriptor fieldDescriptor, long j);

    MutableTemporal adjustWith(TemporalAdjuster temporalAdjuster);
}
