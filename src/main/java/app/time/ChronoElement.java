/*
 * Named element with value type, default and minimum values, date/time/lenient flags, comparing
 * ChronoQueryable objects.
 */
package app.time;

import java.util.Comparator;

public interface ChronoElement<V>
    extends Comparator<ChronoQueryable> {

    V getDefaultValue();

    Class<V> getType();

    boolean isDateElement();

    String name();

    boolean isTimeElement();

    V getMinimumValue();

    boolean isLenient();

}
