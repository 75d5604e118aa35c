/*
 * Produces a T from a given T and a long amount.
 */
package app.time;

public interface ChronoAdjuster<T> {

    T adjust(T context, long amount);

}
