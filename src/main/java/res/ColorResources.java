package res;

/**
 * Colours of the profile icon.
 */
public final class ColorResources {
    private ColorResources() {
    }

    public static int profileDefaultBackground = com.dorvitro.connector.R.color.profile_icon_color;
    public static int profileThumbnailBackground = com.dorvitro.connector.R.color.profile_icon_color;
}
