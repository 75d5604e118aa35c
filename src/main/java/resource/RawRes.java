/*
 * Holds a single fixed raw-resource value in a public, non-final static field.
 */
package resource;

public final class RawRes {

    static public int rawA = 2131886569;
}
