/*
 * Comparator subtype for chronological types that adds no methods.
 */
package app.time;

import java.util.Comparator;

public interface ChronoComparator<T>
    extends Comparator<T> {

}
