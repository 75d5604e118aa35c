/*
 * Generic interface with type parameters T and R and no methods.
 */
package app.time;

public interface ChronoFunction<T, R> {

}
