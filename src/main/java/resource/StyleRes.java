/*
 * Holds a single fixed style value in a public, non-final static field.
 */
package resource;

public final class StyleRes {

    static public int styleA = 2132148224;
}
