/*
 * Reads a value from this object for a ChronoElement, typed by its V.
 */
package app.time;

public interface ChronoQueryable {

    <V> V query(ChronoElement<V> element);

}
