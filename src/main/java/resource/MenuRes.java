/*
 * Holds a single fixed menu value in a public, non-final static field.
 */
package resource;

public final class MenuRes {

    static public int menuA = 2131689473;
}
