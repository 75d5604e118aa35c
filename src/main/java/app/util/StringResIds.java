/*
 * The fields are non-final statics, so any caller can reassign them at runtime.
 */
package app.util;

// String resource ids.
public final class StringResIds {

    public static int titleResId = 2131951954;

    public static int messageResId = 2131951964;

    public static int confirmResId = 2131951968;

    public static int cancelResId = 2131951972;

}
