/*
 * Holds eighteen layout resource IDs as static int fields that are not final, so each read goes
 * through the field at run time.
 */
package app.resources.ids;

/**
 * Layout resource IDs.
 */
public final class LayoutIds {

    /**
     * Because these fields are not constant expressions, none of them can be a case label in a
     * switch, and the compiler never inlines them into other classes.
     */
    public static int layout001e = 0x7f0d001e;
    public static int layout0020 = 0x7f0d0020;
    public static int layout0022 = 0x7f0d0022;
    public static int layout0037 = 0x7f0d0037;
    public static int layout003c = 0x7f0d003c;
    public static int layout003d = 0x7f0d003d;
    public static int layout003e = 0x7f0d003e;
    public static int layout0040 = 0x7f0d0040;
    public static int layout0044 = 0x7f0d0044;
    public static int layout0045 = 0x7f0d0045;
    public static int layout0046 = 0x7f0d0046;
    public static int layout0047 = 0x7f0d0047;
    public static int layout0048 = 0x7f0d0048;
    public static int layout004e = 0x7f0d004e;
    public static int layout004f = 0x7f0d004f;
    public static int layout0053 = 0x7f0d0053;
    public static int layout0069 = 0x7f0d0069;
    public static int layout00c2 = 0x7f0d00c2;
}
