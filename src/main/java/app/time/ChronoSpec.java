/*
 * Generic interface with type parameter T and no methods.
 */
package app.time;

public interface ChronoSpec<T> {

}
