/*
 * Holds dimension resource ids copied from R.dimen when the class loads. Callers resolve them to
 * pixels through the platform's Resources.
 */
package resources;

/**
 * Dimensions of the tenant history items.
 */
public final class Dimens {
    private Dimens() {
    }

    public static int itemPaddingVertical = com.dorvitro.connector.R.dimen.login_item_padding_vertical;
    /**
     * This is the padding variant that pairs with the other Idp-suffixed resources.
     */
    public static int itemPaddingVerticalIdp = com.dorvitro.connector.R.dimen.login_item_padding_vertical_idp;
    public static int itemPaddingHorizontal = com.dorvitro.connector.R.dimen.login_item_padding_horizontal;
    public static int appBarIconSize = com.dorvitro.connector.R.dimen.app_bar_icon_size;
}
