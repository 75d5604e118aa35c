/*
 * Aliases two color resource ids of the connector module in static fields, so callers reach them
 * through one class.
 */
package res;

/**
 * Named color resource ids used by the account rows, the profile icon and the dialogs.
 */
public final class ColorResources {
    private ColorResources() {
    }

    /**
     * These fields are not final, so they are not compile-time constants and cannot serve as
     * switch case labels.
     */
    public static int profileDefaultBackground = com.dorvitro.connector.R.color.profile_default_background;
    public static int profileThumbnailBackground = com.dorvitro.connector.R.color.profile_thumbnail_background;
}
