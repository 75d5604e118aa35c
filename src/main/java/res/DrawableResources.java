package res;

/**
 * Drawables of the profile icon.
 */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static int profileBackgroundShape = com.dorvitro.connector.R.drawable.profile_background;
    public static int defaultProfile = com.dorvitro.connector.R.drawable.default_profile;
}
