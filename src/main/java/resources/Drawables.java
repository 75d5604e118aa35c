/*
 * Holds drawable resource ids copied from R.drawable: a back icon and two item backgrounds, a
 * plain one and an Idp-suffixed one.
 */
package resources;

/**
 * Drawables of the login screens.
 */
public final class Drawables {
    private Drawables() {
    }

    public static int backIcon = com.dorvitro.connector.R.drawable.login_back;
    public static int itemBackground = com.dorvitro.connector.R.drawable.login_history_item;
    public static int itemBackgroundIdp = com.dorvitro.connector.R.drawable.login_history_item_idp;
}
