/*
 * Generic interface with type parameters U and P, no methods.
 */
package app.time;

public interface ChronoPair<U, P> {

}
