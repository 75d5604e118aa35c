/*
 * Holds one dimension resource id, copied from R.dimen, for sizing the profile icon.
 */
package resources;

/**
 * Dimensions of the app bar's menus.
 */
public final class DimenResources {
    private DimenResources() {
    }

    public static int profileIconSize = com.dorvitro.connector.R.dimen.profile_icon_size;
}
