/*
 * Holds seven drawable resource IDs. The fields are static but not final, so they are not
 * compile-time constants and every reader gets the current value at run time.
 */
package app.resources.ids;

/**
 * Drawable resource IDs.
 */
public final class DrawableIds {

    public static int drawable00ff = 0x7f0800ff;
    public static int drawable0106 = 0x7f080106;
    public static int drawable010a = 0x7f08010a;
    public static int drawable010b = 0x7f08010b;
    public static int drawable011e = 0x7f08011e;
    public static int drawable0126 = 0x7f080126;
    public static int drawable0127 = 0x7f080127;
}
