/*
 * Converts D to and from a long and reports minimum and maximum long values.
 */
package app.time;

public interface ChronoConverter<D> {

    long toLong(D context);

    D fromLong(long val);

    long getMinimum();

    long getMaximum();

}
