package app.resources.ids;

/**
 * Color resource IDs.
 */
public final class ColorIds {

    /**
     * This field is not final, so its value is read at run time rather than inlined by the
     * compiler.
     */
    public static int color0352 = 0x7f060352;
}
