/*
 * Aliases the connector module's profile and delete drawable ids in static fields, read when the
 * class is first used.
 */
package res;

/**
 * Named drawable resource ids used by the account rows, the profile icon and the dialogs.
 */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static int profileBackgroundShape = com.dorvitro.connector.R.drawable.profile_background_shape;
    public static int defaultProfile = com.dorvitro.connector.R.drawable.default_profile;
    public static int defaultThumbnail = com.dorvitro.connector.R.drawable.default_thumbnail;
    /**
     * delete and deleteDisabled point to two distinct drawables; IdResources.delete is a view id,
     * not this drawable.
     */
    public static int delete = com.dorvitro.connector.R.drawable.ic_delete;
    public static int deleteDisabled = com.dorvitro.connector.R.drawable.ic_delete_disabled;
}
