/*
 * Generic marker interface with type parameter A and no methods.
 */
package app.time;

public interface ChronoMarker<A> {

}
