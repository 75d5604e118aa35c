/*
 * Supplies one long through getValue, taking no arguments.
 */
package app.time;

public interface ChronoLongSupplier {

    long getValue();
}
