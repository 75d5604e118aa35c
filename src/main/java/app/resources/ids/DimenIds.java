/*
 * Holds four dimension resource IDs in static int fields that any code can reassign, since none of
 * them is final.
 */
package app.resources.ids;

/**
 * Dimension resource IDs.
 */
public final class DimenIds {

    public static int dimen005a = 0x7f07005a;
    public static int dimen005b = 0x7f07005b;
    public static int dimen005c = 0x7f07005c;
    public static int dimen0060 = 0x7f070060;
}
