/*
 * Holds one public, non-final static int that any code can read or reassign.
 */
package app.resources;

public final class AppStringIds {
    public static int stringResId = 2131951779;
}
