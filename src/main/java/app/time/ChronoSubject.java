/*
 * Generic interface with type parameter U and no methods.
 */
package app.time;

public interface ChronoSubject<U> {

}
