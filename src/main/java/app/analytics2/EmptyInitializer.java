/*
 * Holds one static method whose body is empty, so calling it does nothing.
 */
package app.analytics2;

public final class EmptyInitializer {

  public static void doNothing() {}
}
