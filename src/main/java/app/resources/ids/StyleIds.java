package app.resources.ids;

/**
 * Style resource IDs.
 */
public final class StyleIds {

    /**
     * The type byte is 0x14. The entry 0x013f matches the name suffix.
     */
    public static int style013f = 0x7f14013f;
}
